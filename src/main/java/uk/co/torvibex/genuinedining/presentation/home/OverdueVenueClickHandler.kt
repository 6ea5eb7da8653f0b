/*
 * Click callback that passes the venue's id to onVenueClick with null as the second argument,
 * whatever the venue holds.
 */
package uk.co.torvibex.genuinedining.presentation.home

import uk.co.torvibex.genuinedining.data.app.model.VenueIndex

internal class OverdueVenueClickHandler(
    private val onVenueClick: (Long, Long?) -> Unit,
    private val item: VenueIndex,
) : () -> Unit {

    override fun invoke() {
        onVenueClick(item.id, null)
    }
}
