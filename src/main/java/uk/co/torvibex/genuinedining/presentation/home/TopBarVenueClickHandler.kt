/*
 * Click callback that passes the venue id, plus the venue's schedule id when a schedule is present
 * and null otherwise.
 */
package uk.co.torvibex.genuinedining.presentation.home

import uk.co.torvibex.genuinedining.data.app.model.VenueIndex

internal class TopBarVenueClickHandler(
    private val onVenueClick: (Long, Long?) -> Unit,
    private val venue: VenueIndex,
) : () -> Unit {

    override fun invoke() {
        onVenueClick(venue.id, venue.schedule?.id)
    }
}
