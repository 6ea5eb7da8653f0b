package uk.co.torvibex.genuinedining.presentation.audit.comments

import androidx.compose.runtime.Immutable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.torvibex.genuinedining.data.app.model.Comment
import uk.co.torvibex.genuinedining.data.app.model.CommentType
import uk.co.torvibex.genuinedining.data.database.model.CommentEntity
import uk.co.torvibex.genuinedining.data.repository.audit.AuditRepository

class CommentsViewModel(
    private val auditId: Long,
    val type: CommentType,
    private val repository: AuditRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    private val _uiState = MutableStateFlow(CommentsUiState())
    val uiState: StateFlow<CommentsUiState> = _uiState.asStateFlow()

    /**
     * Only the audit's comments of this view model's type are shown; added and edited comments
     * come back through the audit flow.
     */
    init {
        viewModelScope.launch(ioDispatcher) {
            repository.show(auditId)
                .catch { e -> _uiState.update { it.copy(commentsState = CommentsState.Error(e)) } }
                .collect { audit ->
                    _uiState.update {
                        it.copy(commentsState = audit?.let { CommentsState.Success(audit.comments.filter { comment -> comment.type == type }) }
                            ?: CommentsState.Error(NoSuchElementException("Audit $auditId")))
                    }
                }
        }
    }

    /**
     * A blank comment is not stored. Id 0 lets the database assign the key.
     */
    fun onAddComment(comment: String) {
        if (comment.isBlank()) return
        viewModelScope.launch(ioDispatcher) {
            repository.storeComment(CommentEntity(id = 0, auditId = auditId, type = type.value, comment = comment))
        }
    }

    fun onUpdateComment(commentId: Long, comment: String) {
        if (comment.isBlank()) return
        viewModelScope.launch(ioDispatcher) { repository.updateComment(commentId, comment) }
    }

    @Immutable
    data class CommentsUiState(
        val commentsState: CommentsState = CommentsState.Loading,
    )

    sealed interface CommentsState {
        data object Loading : CommentsState

        @Immutable
        data class Success(val comments: List<Comment>) : CommentsState

        @Immutable
        data class Error(val error: Throwable) : CommentsState
    }
}
