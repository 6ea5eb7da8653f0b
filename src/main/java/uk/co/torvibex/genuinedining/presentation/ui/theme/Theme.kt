/*
 * Wraps composable content in the app theme: it publishes replacement typography, the color set
 * and a dark-mode flag through composition locals, then applies Material 3 with the same colors,
 * the typography's Material form and uniform shapes.
 */
package uk.co.torvibex.genuinedining.presentation.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import uk.co.torvibex.bootstrap.ui.theme.Margin

/**
 * Defaults to false for any read outside GenuineDiningTheme; being static, a changed value
 * recomposes the whole provided subtree.
 */
val LocalDarkTheme: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }

@Composable
fun GenuineDiningTheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = LightColors

    CompositionLocalProvider(
        LocalReplacementTypography provides ReplacementTypography(),
        LocalColors provides colors,
        LocalDarkTheme provides isDarkTheme
    ) {
        MaterialTheme(
            colorScheme = colors.material,
            typography = ReplacementTypography().material,
            shapes = Shapes(
                RoundedCornerShape(Margin.SMALL),
                RoundedCornerShape(Margin.SMALL),
                RoundedCornerShape(Margin.SMALL),
                RoundedCornerShape(Margin.SMALL),
                RoundedCornerShape(Margin.SMALL)
            ),
            content = content
        )
    }
}
