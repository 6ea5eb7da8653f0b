/*
 * Builds two brand palettes, each a Material light scheme plus named brand colours, and picks one
 * as LightColors by checking whether the build flavour starts with "portico". The choice is made
 * once, when the file's top-level values are first initialised, and cannot change at runtime.
 * LocalColors hands that palette to composables as the default for any tree with no provider of
 * its own.
 */
package uk.co.torvibex.genuinedining.presentation.ui.theme

import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import uk.co.torvibex.genuinedining.BuildConfig

/**
 * Surface reuses the primary value and every surface-container tone is white. InverseOnSurface has
 * alpha zero, so it draws fully transparent.
 */
val GenuineDiningColors: ReplacementColors = ReplacementColors(
    material = lightColorScheme(
        background = Color.White,
        surface = Color(0xFFEB328A),
        onSurface = Color(0xFFFFFFFF),
        inverseOnSurface = Color(0x00000000),
        surfaceContainer = Color(0xFFFFFFFF),
        surfaceContainerHigh = Color(0xFFFFFFFF),
        surfaceContainerHighest = Color(0xFFFFFFFF)
    ),
    dark = Color(0xFF2F2F2F),
    grey = Color(0xFF808285),
    lightShade = Color(0xFFFBF2EB),
    peach = Color(0xFFF7DAC3),
    primary = Color(0xFFEB328A),
    secondary = Color(0xFFFFC34B),
    tertiary = Color(0xFF991D59)
)

/**
 * Follows the same layout as GenuineDiningColors and shares its grey and white Material slots. Its
 * other brand values differ.
 */
val PorticoColors: ReplacementColors = ReplacementColors(
    material = lightColorScheme(
        background = Color.White,
        surface = Color(0xFF820E3D),
        onSurface = Color(0xFFFFFFFF),
        inverseOnSurface = Color(0x00000000),
        surfaceContainer = Color(0xFFFFFFFF),
        surfaceContainerHigh = Color(0xFFFFFFFF),
        surfaceContainerHighest = Color(0xFFFFFFFF)
    ),
    dark = Color(0xFF202020),
    grey = Color(0xFF808285),
    lightShade = Color(0xFFEFE6DD),
    peach = Color(0xFFE9A190),
    primary = Color(0xFF820E3D),
    secondary = Color(0xFF947ABA),
    tertiary = Color(0xFFB08F30)
)

// Portico builds use the Portico palette, everything else the Genuine Dining one
val LightColors: ReplacementColors = if (BuildConfig.FLAVOR.startsWith("portico")) {
    PorticoColors
} else {
    GenuineDiningColors
}

/**
 * A static local recomposes the whole subtree when its provided value changes, instead of tracking
 * individual reads. Without a provider, it falls back to LightColors.
 */
val LocalColors: ProvidableCompositionLocal<ReplacementColors> =
    staticCompositionLocalOf { LightColors }
