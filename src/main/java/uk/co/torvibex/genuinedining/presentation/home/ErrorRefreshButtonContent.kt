package uk.co.torvibex.genuinedining.presentation.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.sentry.compose.SentryModifier.sentryTag
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.presentation.ui.components.PrimaryButton

/**
 * Body of the error state's refresh button: a click calls onRefresh directly, and the button
 * content is the retry label.
 */
internal class ErrorRefreshButtonContent(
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
