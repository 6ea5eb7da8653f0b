package uk.co.torvibex.genuinedining.presentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import uk.co.torvibex.genuinedining.data.app.model.VenueIndex
import uk.co.torvibex.genuinedining.presentation.ui.components.VenueItem

/**
 * One row of the past-due or upcoming list: the venue at index of venues, drawn by
 * OverdueVenueItemContent for an overdue venue and UpcomingVenueItemContent for an upcoming one.
 * A click hands on the venue id only.
 */
@Composable
fun LazyItemScope.VenueListItem(
    venues: List<VenueIndex>,
    onVenueClick: (Long, Long?) -> Unit,
    index: Int,
) {
    if (venues[index].isOverdue) {
        remember(venues, onVenueClick) { OverdueVenueItemContent(venues, onVenueClick, venues) }(this, index)
    } else {
        remember(venues, onVenueClick) { UpcomingVenueItemContent(venues, onVenueClick, venues) }(this, index)
    }
}

/**
 * One venue of the top bar's scheduled row. A click hands on the venue id and its schedule id.
 */
@Composable
fun VenueItem(
    venue: VenueIndex,
    onVenueClick: (Long, Long?) -> Unit,
) {
    VenueItem(
        venue = venue,
        onClick = remember(onVenueClick, venue) { TopBarVenueClickHandler(onVenueClick, venue) },
    )
}
