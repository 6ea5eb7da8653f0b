/*
 * Registers the audit screens on the navigation graph and turns each screen's callbacks into
 * navigation. Each destination decodes its typed route and hands its values to Koin as it creates
 * the view model: the hub receives the whole route, the other screens only the ids they need. The
 * gallery creates no view model of its own. It reuses the hub's view model through the hub's
 * back-stack entry, so the Audit route must be below it on the stack.
 */
package uk.co.torvibex.genuinedining.presentation.audit

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import uk.co.torvibex.genuinedining.presentation.audit.comments.Comments
import uk.co.torvibex.genuinedining.presentation.audit.questions.Questions
import uk.co.torvibex.genuinedining.presentation.audit.signature.Signature
import uk.co.torvibex.genuinedining.presentation.Audit as AuditRoute
import uk.co.torvibex.genuinedining.presentation.Comments as CommentsRoute
import uk.co.torvibex.genuinedining.presentation.Gallery as GalleryRoute
import uk.co.torvibex.genuinedining.presentation.Questions as QuestionsRoute
import uk.co.torvibex.genuinedining.presentation.Signature as SignatureRoute

/**
 * The destinations of an audit: the hub, its questions, comments and photos, and the signature
 * that completes it. Their view models take the route's values as Koin parameters.
 */
fun NavGraphBuilder.auditDestinations(navController: NavController) {
    composable<AuditRoute> { entry ->
        val route = entry.toRoute<AuditRoute>()
        // The whole route goes to the hub's view model, which reads both venueId and scheduleId to
        // continue or start the audit.
        Audit(
            viewModel = koinViewModel { parametersOf(route) },
            onBackClick = { navController.popBackStack() },
            onQuestionGroupClick = { auditId, questionGroupId -> navController.navigate(QuestionsRoute(auditId, questionGroupId)) },
            onCommentsClick = { auditId, commentType -> navController.navigate(CommentsRoute(auditId, commentType)) },
            onPhotoClick = { index -> navController.navigate(GalleryRoute(initialPage = index)) },
            onSignClick = { auditId -> navController.navigate(SignatureRoute(auditId)) },
        )
    }
    composable<QuestionsRoute> { entry ->
        val route = entry.toRoute<QuestionsRoute>()
        Questions(
            viewModel = koinViewModel { parametersOf(route.auditId, route.questionGroupId) },
            onBackClick = { navController.popBackStack() },
        )
    }
    composable<CommentsRoute> { entry ->
        val route = entry.toRoute<CommentsRoute>()
        Comments(
            viewModel = koinViewModel { parametersOf(route.auditId, route.commentType) },
            onBackClick = { navController.popBackStack() },
        )
    }
    // getBackStackEntry throws when no Audit entry is on the back stack. The lookup is remembered
    // per entry, so it runs once rather than on every recomposition.
    composable<GalleryRoute> { entry ->
        // The hub's view model, so the gallery shows and deletes the hub's photos.
        val hubEntry = remember(entry) { navController.getBackStackEntry<AuditRoute>() }
        // With the hub entry as owner, Koin returns the instance already stored in that entry.
        // That is why no parameters are passed here.
        val viewModel: AuditViewModel = koinViewModel(viewModelStoreOwner = hubEntry)
        val state by viewModel.uiState.collectAsState()
        // images is empty while the audit is loading or has failed. onDeleteClick receives an
        // index into this same list, which matches how onDeletePhoto finds the photo in
        // audit.photos.
        Gallery(
            images = (state.auditState as? AuditViewModel.AuditState.Success)?.audit?.photos?.map { it.localUri }.orEmpty(),
            initialPage = entry.toRoute<GalleryRoute>().initialPage,
            onBackClick = { navController.popBackStack() },
            onDeleteClick = viewModel::onDeletePhoto,
        )
    }
    composable<SignatureRoute> { entry ->
        val route = entry.toRoute<SignatureRoute>()
        // Back pops only the signature and returns to the hub. Completion instead pops the Audit
        // route inclusively, which removes every audit screen at once and clears the hub's view
        // model along with its entry.
        Signature(
            viewModel = koinViewModel { parametersOf(route.auditId) },
            onBackClick = { navController.popBackStack() },
            // Back to where the audit was started from
            onComplete = { navController.popBackStack<AuditRoute>(inclusive = true) },
        )
    }
}
