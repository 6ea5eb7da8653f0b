/*
 * Switches the status bar to light appearance while this composable is in composition, and turns
 * it off on dispose.
 */
package uk.co.torvibex.genuinedining.presentation.ui.components

import android.app.Activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

@Composable
fun LightStatusBars() {
    val view = LocalView.current
    // The view's context must be an Activity; otherwise this cast throws.
    val window = (view.context as Activity).window
    val insetsController = WindowCompat.getInsetsController(window, view)
    DisposableEffect(view) {
        insetsController.isAppearanceLightStatusBars = true
        // Runs when the composable leaves composition or the view key changes.
        onDispose {
            insetsController.isAppearanceLightStatusBars = false
        }
    }
}
