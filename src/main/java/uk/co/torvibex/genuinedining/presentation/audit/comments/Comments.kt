/*
 * Lets the user list, add and edit one type of comment on an audit. The list comes from the view
 * model's state. The field's text, and which comment is being edited, are held here in saveable
 * state, so they survive configuration changes and are passed to the view model only on Save. Save
 * hands the text to the view model to add or update, then clears the field at once. The stored
 * change reaches the list only when the audit flow emits again.
 */
package uk.co.torvibex.genuinedining.presentation.audit.comments

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.sentry.compose.SentryModifier.sentryTag
import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.data.app.model.CommentType
import uk.co.torvibex.genuinedining.presentation.ui.components.BackButton
import uk.co.torvibex.genuinedining.presentation.ui.components.ErrorDialog
import uk.co.torvibex.genuinedining.presentation.ui.components.LightStatusBars
import uk.co.torvibex.genuinedining.presentation.ui.components.LoadingSpinner
import uk.co.torvibex.genuinedining.presentation.ui.components.PrimaryButton
import uk.co.torvibex.genuinedining.presentation.ui.components.TextInput
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

/**
 * The audit's good or bad comments. A tap on a comment puts it in the field for editing; Save
 * stores the field as a new comment or as the edited one.
 */
@Composable
fun Comments(
    viewModel: CommentsViewModel,
    onBackClick: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    LightStatusBars()

    // The comment being edited, null while adding a new one
    var editingId by rememberSaveable { mutableStateOf<Long?>(null) }
    // Holds the typed text; after a tap on a comment it holds that comment's text for editing.
    var text by rememberSaveable { mutableStateOf("") }

    (state.commentsState as? CommentsViewModel.CommentsState.Error)?.let {
        ErrorDialog(it.error, onBackClick)
    }

    Scaffold(
        modifier = Modifier.sentryTag("Comments"),
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        when (viewModel.type) {
                            // The when is exhaustive over CommentType, so a new type will not
                            // compile until it gets a title here.
                            CommentType.GOOD -> "Things done well"
                            CommentType.BAD -> "Things that need improving"
                        }
                    )
                },
                navigationIcon = { BackButton(onBackClick) },
            )
        },
        containerColor = GenuineDiningTheme.colors.lightShade,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { contentPadding ->
        val commentsState = state.commentsState
        // Error also lands here, so the spinner stays under the error dialog shown above.
        if (commentsState !is CommentsViewModel.CommentsState.Success) {
            LoadingSpinner(modifier = Modifier.padding(contentPadding))
            return@Scaffold
        }
        // The list, field and button are padded above the navigation bar, since the Scaffold's
        // content insets are zero.
        Column(
            modifier = Modifier.padding(contentPadding).padding(Margin.MEDIUM).navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(Margin.MEDIUM),
        ) {
            // weight(1f) gives the scrolling list the space left over, which keeps the field and
            // button at the bottom.
            LazyColumn(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(Margin.SMALL),
            ) {
                // Keyed by comment id, so an edited comment keeps its row when the list is
                // replaced.
                items(commentsState.comments, key = { it.id }) { comment ->
                    Text(
                        text = comment.comment,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(GenuineDiningTheme.colors.white, RoundedCornerShape(Margin.SMALL))
                            .clickable {
                                // Tapping another comment while one is being edited replaces both
                                // the target and the text, and the unsaved text is dropped.
                                editingId = comment.id
                                text = comment.comment
                            }
                            .padding(Margin.MEDIUM),
                        color = GenuineDiningTheme.colors.dark,
                        style = GenuineDiningTheme.typography.body,
                    )
                }
            }
            TextInput(
                label = { Text(if (editingId == null) "New comment" else "Edit comment") },
                text = text,
                onTextChange = { text = it },
                modifier = Modifier.fillMaxWidth(),
            )
            // enabled stops blank input, so an empty or whitespace-only comment is never added or
            // saved over an existing one. The text is sent as typed, untrimmed. The field resets
            // right after the call, because the view model only launches the write and returns.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                enabled = text.isNotBlank(),
                onClick = {
                    editingId.let { id ->
                        if (id == null) viewModel.onAddComment(text) else viewModel.onUpdateComment(id, text)
                    }
                    editingId = null
                    text = ""
                },
            ) { Text(stringResource(R.string.save)) }
        }
    }
}
