/*
 * Shows an indeterminate circular progress indicator in the theme's primary colour, centred in a
 * box that fills the space it is given.
 */
package uk.co.torvibex.genuinedining.presentation.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.sentry.compose.SentryModifier.sentryTag
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

/**
 * A spinner centred in all the space it is given.
 */
@Composable
fun LoadingSpinner(
    modifier: Modifier = Modifier,
) {
    // fillMaxSize comes after the caller's modifier, so any size the caller sets bounds the box,
    // and the Sentry tag is added to whatever chain is passed in.
    Box(
        modifier = modifier.sentryTag("LoadingSpinner").fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = GenuineDiningTheme.colors.primary)
    }
}
