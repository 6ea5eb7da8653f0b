package uk.co.torvibex.genuinedining.presentation.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.sentry.compose.sentryTag
import uk.co.torvibex.genuinedining.presentation.ui.components.PrimaryButton

/**
 * Body of the refresh button: a click calls onRefresh directly, and the button content is
 * lambda_2.
 */
internal class RefreshButtonContent1(
    private val onRefresh: () -> Unit,
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        PrimaryButton(
            onClick = onRefresh,
            modifier = Modifier.sentryTag("HomeView"),
            content = ComposableSingletons.HomeKt.lambda_2,
        )
    }
}
