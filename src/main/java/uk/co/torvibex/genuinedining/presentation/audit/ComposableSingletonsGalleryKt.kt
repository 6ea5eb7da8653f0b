/*
 * Holds ready-made composable lambdas for the gallery screen: a blank title and two bin icons.
 * Each is built once when the object initializes, so every read returns the same lambda instance.
 */
package uk.co.torvibex.genuinedining.presentation.audit

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import io.sentry.compose.SentryModifier
import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.R

object ComposableSingletonsGallery {

    /**
     * Draws nothing, so a top bar given this slot shows no title.
     */
    internal val emptyTitle: @Composable () -> Unit = galleryEmptyTitle()

    /**
     * Sized to Margin.LARGE, while deleteIcon sets no size and carries a Sentry tag instead.
     */
    internal val filledDeleteIcon: @Composable () -> Unit = galleryFilledDeleteIcon()

    // Delete icon, no content description
    internal val deleteIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_bin), null, with(SentryModifier) { Modifier.sentryTag("<anonymous>") })
    }
}

// The gallery's empty top bar title
private fun galleryEmptyTitle(): @Composable () -> Unit = {}

// The gallery's delete action icon, filled
private fun galleryFilledDeleteIcon(): @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_bin_filled), null, Modifier.size(Margin.LARGE))
}
