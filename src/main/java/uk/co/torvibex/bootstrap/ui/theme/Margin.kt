package uk.co.torvibex.bootstrap.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Global screen margins
 */
object Margin {
    /**
     * From X_SMALL upward each step doubles: 4, 8, 16, 32, 64 dp.
     */
    val XX_SMALL = 2.dp
    val X_SMALL = 4.dp
    val SMALL = 8.dp
    val MEDIUM = 16.dp
    val LARGE = 32.dp
    val LARGEST = 64.dp
}
