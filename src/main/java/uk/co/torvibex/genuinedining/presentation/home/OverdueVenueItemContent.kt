/*
 * Draws one row of a lazy list. The row shows the venue at index in items as a VenueItem whose
 * click reports only that venue's id. A divider follows unless index is the last index of
 * overdueVenues. The venue comes from items, but the divider check reads overdueVenues, so the two
 * lists must line up for the last row to lose its divider.
 */
package uk.co.torvibex.genuinedining.presentation.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import io.sentry.compose.SentryModifier.sentryTag
import kotlin.collections.lastIndex
import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.data.app.model.VenueIndex
import uk.co.torvibex.genuinedining.presentation.ui.components.VenueItem
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

class OverdueVenueItemContent(
    private val items: List<VenueIndex>,
    private val onVenueClick: (Long, Long?) -> Unit,
    private val overdueVenues: List<VenueIndex>,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val venue = items[index]
        // Keying remember on onVenueClick and venue keeps one handler across recompositions and
        // builds a new one only when either value changes.
        VenueItem(
            venue = venue,
            onClick = remember(onVenueClick, venue) { OverdueVenueClickHandler(onVenueClick, venue) },
        )
        // lastIndex is size - 1. With three overdue venues, rows 0 and 1 get a divider and row 2
        // does not. An empty list gives -1, so every row gets one.
        if (index != overdueVenues.lastIndex) {
            HorizontalDivider(
                modifier = Modifier.sentryTag("<anonymous>").padding(start = Margin.MEDIUM)
                    .padding(vertical = Margin.SMALL),
                color = GenuineDiningTheme.colors.lightShade,
            )
        }
    }
}
