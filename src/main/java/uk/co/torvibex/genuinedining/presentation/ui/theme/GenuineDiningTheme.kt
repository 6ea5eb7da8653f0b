/*
 * Composable getters return the palette and typography from the nearest provided composition
 * locals.
 */
package uk.co.torvibex.genuinedining.presentation.ui.theme

import androidx.compose.runtime.Composable

object GenuineDiningTheme {

    val colors: ReplacementColors
        @Composable
        get() = LocalColors.current

    val typography: ReplacementTypography
        @Composable
        get() = LocalReplacementTypography.current
}
