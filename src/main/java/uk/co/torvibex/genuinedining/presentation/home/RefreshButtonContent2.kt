package uk.co.torvibex.genuinedining.presentation.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.sentry.compose.sentryTag
import uk.co.torvibex.genuinedining.presentation.ui.components.PrimaryButton

/**
 * Same as RefreshButtonContent1 except the button content is lambda_3; a click still calls
 * onRefresh directly.
 */
internal class RefreshButtonContent2(
    private val onRefresh: () -> Unit,
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        PrimaryButton(
            onClick = onRefresh,
            modifier = Modifier.sentryTag("HomeView"),
            content = ComposableSingletons.HomeKt.lambda_3,
        )
    }
}
