package uk.co.torvibex.genuinedining.presentation.audit

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import io.sentry.compose.SentryModifier
import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.R

/**
 * Each lambda is created once when this object initializes, so every caller reuses the same
 * instance across recompositions.
 */
object ComposableSingletonsGallery {

    internal val `lambda-1`: @Composable () -> Unit = galleryLambda1()

    internal val `lambda-2`: @Composable () -> Unit = galleryLambda2()

    // Delete icon, no content description
    internal val `lambda-3`: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_bin), null, with(SentryModifier) { Modifier.sentryTag("<anonymous>") })
    }
}

// The gallery's empty top bar title
private fun galleryLambda1(): @Composable () -> Unit = {}

// The gallery's delete action icon, filled
private fun galleryLambda2(): @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_bin_filled), null, Modifier.size(Margin.LARGE))
}
