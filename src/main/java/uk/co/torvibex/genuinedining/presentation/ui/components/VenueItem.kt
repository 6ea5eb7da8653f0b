/*
 * Lays out one venue as a row on a white rounded card with three parts spaced MEDIUM apart and
 * centred vertically: a date badge, the name, and the last score if there is one. The badge
 * background and the date text colour both switch on venue.isOverdue. The day and the month are
 * both formatted from nextAuditDate with the shared formatters. onClick is attached to the whole
 * row.
 */
package uk.co.torvibex.genuinedining.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.sentry.compose.SentryModifier.sentryTag
import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.data.app.model.VenueIndex
import uk.co.torvibex.genuinedining.presentation.ui.auditDateFormatterDay
import uk.co.torvibex.genuinedining.presentation.ui.auditDateFormatterMonth
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

/**
 * One venue: its next audit date (day over short month, on peach, or primary when overdue), its
 * name and, when it has one, its last score. The whole item takes the click.
 */
@Composable
fun VenueItem(
    venue: VenueIndex,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background comes before clickable, so the click indication draws over the white card.
    // The padding comes last, so the clickable area includes the padding.
    Row(
        modifier = modifier
            .sentryTag("VenueItem")
            .background(GenuineDiningTheme.colors.white, RoundedCornerShape(Margin.SMALL))
            .clickable(onClick = onClick)
            .padding(Margin.SMALL),
        horizontalArrangement = Arrangement.spacedBy(Margin.MEDIUM),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge is its own rounded, padded box, so its colour stays inside the card's padding.
        Column(
            modifier = Modifier
                .sentryTag("VenueItem")
                .background(
                    if (venue.isOverdue) GenuineDiningTheme.colors.primary else GenuineDiningTheme.colors.peach,
                    RoundedCornerShape(Margin.SMALL),
                )
                .padding(Margin.SMALL),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Overdue gives white text on primary; otherwise the text is black on peach, so the
            // date stays readable on either background.
            val dateColor = if (venue.isOverdue) GenuineDiningTheme.colors.white else GenuineDiningTheme.colors.black
            // The day sits on top in the larger heading2 style, with the month beneath it in
            // footnote.
            Text(
                text = auditDateFormatterDay.format(venue.nextAuditDate),
                color = dateColor,
                style = GenuineDiningTheme.typography.heading2,
            )
            Text(
                text = auditDateFormatterMonth.format(venue.nextAuditDate),
                color = dateColor,
                style = GenuineDiningTheme.typography.footnote,
            )
        }
        // The name has no weight, so under spacedBy the score follows straight after it rather
        // than at the far end of the row.
        Text(
            text = venue.name,
            color = GenuineDiningTheme.colors.black,
            style = GenuineDiningTheme.typography.headline,
        )
        // A null lastScore leaves only the badge and the name; a score of 87 shows as the text
        // "87".
        venue.lastScore?.let { score ->
            Text(
                text = score.toString(),
                color = GenuineDiningTheme.colors.black,
                style = GenuineDiningTheme.typography.heading2,
            )
        }
    }
}
