package uk.co.torvibex.genuinedining.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import uk.co.torvibex.genuinedining.presentation.audit.auditDestinations
import uk.co.torvibex.genuinedining.presentation.forgotPassword.ForgotPassword as ForgotPasswordScreen
import uk.co.torvibex.genuinedining.presentation.home.Home as HomeScreen
import uk.co.torvibex.genuinedining.presentation.lastAudit.LastAudit as LastAuditScreen
import uk.co.torvibex.genuinedining.presentation.login.Login as LoginScreen
import uk.co.torvibex.genuinedining.presentation.search.Search as SearchScreen

/**
 * The app's navigation. It starts at Home when an account is logged in and at Login otherwise,
 * and from then on follows the account: a login leads to Home and a logout to Login, each
 * clearing the back stack.
 */
@Composable
fun MainNavHost(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    viewModel: MainNavHostViewModel = koinViewModel(),
) {
    // Read once: later changes reach the navigation through the two flows below.
    val startDestination: Any = remember { if (viewModel.isLoggedIn()) Home else Login }

    // The flows don't replay, so they are collected from the first composition on.
    LaunchedEffect(viewModel, navController) {
        launch {
            viewModel.userLoggedIn.collect {
                navController.navigate(Home) { popUpTo(navController.graph.id) { inclusive = true } }
            }
        }
        launch {
            viewModel.userLoggedOut.collect {
                navController.navigate(Login) { popUpTo(navController.graph.id) { inclusive = true } }
            }
        }
    }

    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
    ) {
        composable<Login> {
            LoginScreen(
                viewModel = koinViewModel(),
                onForgotPasswordClick = { email -> navController.navigate(ForgotPassword(email)) },
            )
        }
        composable<ForgotPassword> { entry ->
            val route = entry.toRoute<ForgotPassword>()
            ForgotPasswordScreen(
                viewModel = koinViewModel { parametersOf(route.email) },
                onBackClick = { navController.popBackStack() },
                onSent = { navController.popBackStack() },
            )
        }
        composable<Home> {
            HomeScreen(
                onSearchClick = { navController.navigate(Search) },
                onVenueClick = { venueId, scheduleId -> navController.navigate(LastAudit(venueId, scheduleId)) },
            )
        }
        composable<Search> {
            SearchScreen(
                viewModel = koinViewModel(),
                onBackClick = { navController.popBackStack() },
                onVenueClick = { venueId, scheduleId -> navController.navigate(LastAudit(venueId, scheduleId)) },
            )
        }
        composable<LastAudit> { entry ->
            val route = entry.toRoute<LastAudit>()
            LastAuditScreen(
                viewModel = koinViewModel { parametersOf(route.venueId) },
                onBackClick = { navController.popBackStack() },
                onStartAuditClick = { navController.navigate(Audit(route.venueId, route.scheduleId)) },
            )
        }

        // The audit screens: Audit, Questions, Comments, Gallery and Signature
        auditDestinations(navController)
    }
}
