package uk.co.torvibex.bootstrap.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import org.koin.androidx.compose.koinViewModel

/**
 * Get a view model for the given route
 * @receiver The current nav controller
 * @param navBackStackEntry The current back stack entry
 * @param route The route the view model is requested for
 */
@Composable
inline fun <reified VM: ViewModel> NavController.routeViewModel(
    navBackStackEntry: NavBackStackEntry,
    route: String,
): VM {
    // Keyed on the current entry, so the lookup reruns only when it changes. It throws if route is
    // not on the back stack.
    val parentEntry = remember(navBackStackEntry) {
        getBackStackEntry(route)
    }
    // Scoping to the route's entry shares one view model across the destinations beneath it.
    return koinViewModel<VM>(viewModelStoreOwner = parentEntry)
}
