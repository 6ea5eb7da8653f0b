package uk.co.torvibex.genuinedining.presentation.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * White, black, hyperlink and smoke default the same for every brand; the remaining colours must be
 * given per palette.
 */
data class ReplacementColors(
    val material: ColorScheme,
    val white: Color = Color.White,
    val black: Color = Color.Black,
    val hyperlink: Color = Color.Blue,
    val smoke: Color = Color(0xFFE6E6E6),

    val dark: Color,
    val grey: Color,
    val lightShade: Color,
    val peach: Color,
    val primary: Color,
    val secondary: Color,
    val tertiary: Color,
)
