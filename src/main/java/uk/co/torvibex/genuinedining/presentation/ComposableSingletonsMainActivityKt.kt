/*
 * Holds the activity's root composable, which remembers one navigation controller across
 * recompositions, applies the app theme and forwards the scaffold's content padding to
 * MainNavHost.
 */
package uk.co.torvibex.genuinedining.presentation

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

// Root content: themed, IME-aware scaffold hosting the main navigation graph.
internal val mainActivityContent: @Composable () -> Unit = {
    val navController = rememberNavController()
    GenuineDiningTheme {
        // Zero content insets keep system-bar insets out of contentPadding, so the keyboard offset
        // comes only from imePadding and is not applied twice.
        Scaffold(
            modifier = Modifier.imePadding(),
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { contentPadding ->
            MainNavHost(
                navController = navController,
                modifier = Modifier.padding(contentPadding),
            )
        }
    }
}
