/*
 * Draws a read-only score bar as a disabled Material 3 slider. Value against max sets how far the
 * coloured track fills, while numerator over denominator, as a percentage, picks the emoji drawn
 * as the thumb. The fill and the emoji come from separate inputs, so callers decide whether they
 * agree.
 */
package uk.co.torvibex.genuinedining.presentation.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

@Preview
@Composable
private fun Preview() {
    GenuineDiningTheme {

    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AuditScoreBar(
    value: Int,
    max: Int,
    numerator: Int?,
    denominator: Int?,
    modifier: Modifier = Modifier,
    activeTrackColor: Color = GenuineDiningTheme.colors.secondary
) {
    // Created anew on each recomposition rather than remembered, and since the slider is disabled
    // it only displays value within 0..max.
    val sliderState = SliderState(
        value = value.toFloat(),
        valueRange = 0f..max.toFloat(),
    )

    // Null when either numerator or denominator is null. For example, 7 and 10 give 0.7, then 70f.
    // A zero denominator gives Infinity, or NaN for 0 over 0, and both reach the else branch.
    val percentage = run {
        val proportion = denominator?.let {
            numerator?.div(it.toFloat())
        }
        proportion?.let { it * 100 }
    }

    // Values strictly between 0 and 1 or above 100 also reach the else emoji, and a null
    // percentage shows none.
    val emoji = when (percentage) {
        null -> ""
        0f -> "\uD83E\uDD2E"
        in 1f..<11f -> "\uD83D\uDE31"
        in 11f..<20f -> "\uD83E\uDD2C"
        in 20f..<30f -> "\uD83D\uDE21"
        in 30f..<40f -> "\uD83D\uDE20"
        in 40f..<50f -> "\uD83D\uDE15"
        in 50f..<60f -> "\uD83D\uDE42"
        in 60f..<70f -> "\uD83D\uDE0F"
        in 70f..<80f -> "\uD83E\uDD17"
        in 80f..<90f -> "\uD83D\uDE01"
        in 90f..100f -> "\uD83E\uDD29"
        else -> "\uD83D\uDC1E"
    }

    // The disabled slider draws its track with disabled colours, so activeTrackColor is passed as
    // the disabled active colour. Ticks and the stop indicator are suppressed, and the thumb gap
    // is zero.
    Slider(
        state = sliderState,
        modifier = modifier,
        enabled = false,
        thumb = {
            Text(
                text = emoji,
                fontSize = GenuineDiningTheme.typography.heading1.fontSize
            )
        },
        track = { sliderState ->
            SliderDefaults.Track(
                enabled = false,
                sliderState = sliderState,
                colors = SliderDefaults.colors(
                    disabledActiveTrackColor = activeTrackColor,
                    disabledInactiveTrackColor = GenuineDiningTheme.colors.black.copy(alpha = 0.2f)
                ),
                drawStopIndicator = null,
                drawTick = { _, _ -> },  // Empty lambda to remove ticks
                modifier = Modifier.height(6.dp),
                thumbTrackGapSize = 0.dp,
            )
        }
    )
}
