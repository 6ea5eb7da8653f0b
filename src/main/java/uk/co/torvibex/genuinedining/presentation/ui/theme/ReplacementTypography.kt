/*
 * Groups the app's text styles into one value, with every field defaulting to a top-level style. A
 * Material Typography is built from those same styles.
 */
package uk.co.torvibex.genuinedining.presentation.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/**
 * The Material typography sets only titleLarge and the three body sizes, all from Body or
 * Headline. Its other slots keep Typography's defaults.
 */
data class ReplacementTypography(
    val material: Typography = Typography(
        titleLarge = Headline,
        bodyLarge = Body,
        bodyMedium = Body,
        bodySmall = Body,
    ),
    val body: TextStyle = Body,
    val callout: TextStyle = Callout,
    val footnote: TextStyle = Footnote,
    val footnoteBold: TextStyle = FootnoteBold,
    val heading1: TextStyle = Heading1,
    val heading2: TextStyle = Heading2,
    val headline: TextStyle = Headline,
    val sectionScore: TextStyle = SectionScore,
    val title: TextStyle = Title,
)
