/*
 * Shows a centred placeholder with an optional headline title, an optional body message and
 * optional caller-supplied content below them. The title defaults to the localised error string,
 * so callers must pass null to hide it. The message is hidden unless given.
 */
package uk.co.torvibex.genuinedining.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import io.sentry.compose.SentryModifier.sentryTag

import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

/**
 * Renders the default error state inside the app theme for the design preview.
 */
@Preview(showBackground = true)
@Composable
private fun ErrorStatePreview() {
    GenuineDiningTheme {
        EmptyState()
    }
}

@Composable
internal fun EmptyState(
    modifier: Modifier = Modifier,
    title: String? = stringResource(id = R.string.error),
    message: String? = null,
    content: (@Composable () -> Unit)? = null
) {
    // The outer column fills the space it is given and centres its children vertically, so the
    // text block and the content sit together in the middle.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.sentryTag("EmptyState").fillMaxSize()
    ) {
        // Spaces the title and message by the small margin and leaves a medium gap before the
        // content.
        Column(
            modifier = Modifier.sentryTag("EmptyState").padding(bottom = Margin.MEDIUM),
            verticalArrangement = Arrangement.spacedBy(Margin.SMALL),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null title skips the headline entirely, while an empty string still emits a Text.
            title?.let {
                Text(
                    text = it,
                    color = GenuineDiningTheme.colors.black,
                    textAlign = TextAlign.Center,
                    style = GenuineDiningTheme.typography.headline
                )
            }

            message?.let {
                Text(
                    text = it,
                    color = GenuineDiningTheme.colors.black,
                    textAlign = TextAlign.Center,
                    style = GenuineDiningTheme.typography.body
                )
            }
        }

        // Content such as a button is drawn under the text block; null draws nothing.
        content?.invoke()
    }
}
