package uk.co.torvibex.genuinedining.presentation.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.sentry.compose.SentryModifier.sentryTag
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.presentation.ui.components.PrimaryButton

/**
 * Same as ErrorRefreshButtonContent, for the retry button of the empty state; a click still
 * calls onRefresh directly.
 */
internal class EmptyRefreshButtonContent(
    private val onRefresh: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        PrimaryButton(
            onClick = onRefresh,
            modifier = Modifier.sentryTag("HomeView"),
            content = { Text(text = stringResource(R.string.retry)) },
        )
    }
}
