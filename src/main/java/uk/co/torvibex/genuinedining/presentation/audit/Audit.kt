/*
 * Shows the audit hub from the view model's two load states: a spinner until both the audit and
 * the question groups have arrived, and an error dialog, which leads back, when either load fails.
 * The hub's rows only report where the user wants to go, through the callbacks, so the caller
 * picks the routes. Adding a photo is the one action handled here: the view model makes a file
 * Uri, the camera writes to it, and the camera's success flag goes back to the view model. Counts
 * and progress are worked out from the audit on each composition, so they follow each new emission
 * of the audit.
 */
package uk.co.torvibex.genuinedining.presentation.audit

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import io.sentry.compose.SentryModifier.sentryTag
import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.data.app.model.CommentType
import uk.co.torvibex.genuinedining.presentation.ui.components.BackButton
import uk.co.torvibex.genuinedining.presentation.ui.components.ErrorDialog
import uk.co.torvibex.genuinedining.presentation.ui.components.LightStatusBars
import uk.co.torvibex.genuinedining.presentation.ui.components.LoadingSpinner
import uk.co.torvibex.genuinedining.presentation.ui.components.PrimaryButton
import uk.co.torvibex.genuinedining.presentation.ui.components.SecondaryButton
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

/**
 * The audit hub: the question groups with their progress, the good and bad comments, the photos
 * and the way to the signature.
 */
@Composable
fun Audit(
    viewModel: AuditViewModel,
    onBackClick: () -> Unit,
    onQuestionGroupClick: (auditId: Long, questionGroupId: Long) -> Unit,
    onCommentsClick: (auditId: Long, commentType: CommentType) -> Unit,
    onPhotoClick: (index: Int) -> Unit,
    onSignClick: (auditId: Long) -> Unit,
) {
    // Every part of the hub reads this one state, so a new audit or question group list recomposes
    // the whole screen.
    val state by viewModel.uiState.collectAsState()
    LightStatusBars()

    // The camera writes the picture to the Uri it is given; only the result comes back here.
    val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        viewModel.onPhotoTaken(success)
    }

    (state.auditState as? AuditViewModel.AuditState.Error)?.let { ErrorDialog(it.error, onBackClick) }
    (state.questionGroupsState as? AuditViewModel.QuestionGroupsState.Error)?.let { ErrorDialog(it.error, onBackClick) }

    // Each stays null until its load succeeds. The content below waits for both, because group
    // progress needs the audit's answers and the groups' questions together.
    val audit = (state.auditState as? AuditViewModel.AuditState.Success)?.audit
    val questionGroups = (state.questionGroupsState as? AuditViewModel.QuestionGroupsState.Success)?.questionGroups

    Scaffold(
        modifier = Modifier.sentryTag("Audit"),
        topBar = {
            CenterAlignedTopAppBar(
                title = { audit?.venueName?.let { Text(it) } },
                navigationIcon = { BackButton(onBackClick) },
            )
        },
        containerColor = GenuineDiningTheme.colors.lightShade,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { contentPadding ->
        if (audit == null || questionGroups == null) {
            // Reached while either load is still running, and also after a failure, when the
            // spinner stays under the error dialog shown above.
            LoadingSpinner(modifier = Modifier.padding(contentPadding))
            // Leaves the Scaffold's content lambda, so the list below is never built without both
            // the audit and the groups.
            return@Scaffold
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(contentPadding),
            contentPadding = PaddingValues(Margin.MEDIUM),
            verticalArrangement = Arrangement.spacedBy(Margin.SMALL),
        ) {
            // Keyed by group id, so rows keep their identity when the group list is replaced.
            items(questionGroups, key = { it.id }) { group ->
                // Progress counts the scored answers to the group's required questions, as the
                // questions screen does.
                val questionIds = group.questions.filter { !it.optional }.map { it.id }
                // Example: a group has required questions 3, 5 and 8 and an optional question 9.
                // The answers are 3 scored, 5 unscored and 9 scored. Answer 9 is dropped because
                // question 9 is optional, and answer 5 is dropped because it has no score. That
                // leaves answered = 1, and the row reads "1/3".
                val answered = audit.answers.count { it.score != null && it.question.id in questionIds }
                // Only group rows carry a detail; the comment rows put their count in the title
                // instead.
                HubItem(
                    title = group.name,
                    detail = "$answered/${questionIds.size}",
                    onClick = { onQuestionGroupClick(audit.id, group.id) },
                )
            }
            item {
                // The good-comment count is passed twice: once to choose the plural form and once
                // as the format argument shown in the text. With 1 good comment, the singular form
                // is used.
                HubItem(
                    title = pluralStringResource(
                        R.plurals.x_things_done_well,
                        audit.comments.count { it.type == CommentType.GOOD },
                        audit.comments.count { it.type == CommentType.GOOD },
                    ),
                    onClick = { onCommentsClick(audit.id, CommentType.GOOD) },
                )
            }
            item {
                // The bad-comment row works the same way as the good one, counting only BAD
                // comments, and opens the comments screen for that type.
                HubItem(
                    title = pluralStringResource(
                        R.plurals.x_things_need_improving,
                        audit.comments.count { it.type == CommentType.BAD },
                        audit.comments.count { it.type == CommentType.BAD },
                    ),
                    onClick = { onCommentsClick(audit.id, CommentType.BAD) },
                )
            }
            item {
                // A horizontal row nested as one item of the column. It is empty when the audit
                // has no photos.
                LazyRow(horizontalArrangement = Arrangement.spacedBy(Margin.SMALL)) {
                    // The index passed to onPhotoClick is the photo's position in audit.photos.
                    // The gallery opens at that index, and onDeletePhoto looks it up in the same
                    // list, so the two must keep reading audit.photos in the same order.
                    itemsIndexed(audit.photos, key = { _, photo -> photo.id }) { index, photo ->
                        AsyncImage(
                            model = photo.localUri,
                            contentDescription = "Photo ${index + 1}",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .size(80.dp)
                                .clip(RoundedCornerShape(Margin.SMALL))
                                .background(GenuineDiningTheme.colors.grey)
                                .clickable { onPhotoClick(index) },
                        )
                    }
                }
            }
            item {
                // newPhotoUri runs at tap time and records the pending file in the view model
                // before the camera starts. The launcher's callback then reports whether that file
                // was filled.
                SecondaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { takePicture.launch(viewModel.newPhotoUri()) },
                ) { Text("Add photo") }
            }
            item {
                // Submitting hands only the audit id to the signature screen.
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onSignClick(audit.id) },
                ) { Text(stringResource(R.string.submit)) }
                // The Spacer sits inside the last item so the end of the list clears the
                // navigation bar. It is needed because the Scaffold's content insets are zeroed;
                // with no size of its own, its height is the bar's inset.
                Spacer(Modifier.navigationBarsPadding())
            }
        }
    }
}

/**
 * One white rounded row of the hub: the title on the left, an optional detail on the right, and
 * the whole row as the tap target.
 */
@Composable
private fun HubItem(
    title: String,
    onClick: () -> Unit,
    detail: String? = null,
) {
    // Padding comes after clickable in the chain, so the padded area also responds to taps and
    // shows the ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(GenuineDiningTheme.colors.white, RoundedCornerShape(Margin.SMALL))
            .clickable(onClick = onClick)
            .padding(Margin.MEDIUM),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(title, color = GenuineDiningTheme.colors.dark, style = GenuineDiningTheme.typography.body)
        // The detail is left out entirely when it is null, rather than shown as empty text.
        detail?.let { Text(it, color = GenuineDiningTheme.colors.grey, style = GenuineDiningTheme.typography.footnote) }
    }
}
