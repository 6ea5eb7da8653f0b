/*
 * Loads one audit and one question group into a single UI state, and writes answer changes back.
 * Two coroutines started at construction each collect a repository flow and replace only their own
 * half of QuestionsUiState, so each half can be Loading, Success or Error apart from the other.
 * The score and text handlers never touch the state; a saved answer reaches the screen only when
 * the audit flow emits again.
 */
package uk.co.torvibex.genuinedining.presentation.audit.questions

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
import uk.co.torvibex.genuinedining.data.app.model.Audit
import uk.co.torvibex.genuinedining.data.app.model.QuestionGroup
import uk.co.torvibex.genuinedining.data.repository.audit.AuditRepository

class QuestionsViewModel(
    private val auditId: Long,
    private val questionGroupId: Long,
    private val repository: AuditRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * Both halves start as Loading; update swaps the whole state atomically, so the two collecting
     * coroutines do not overwrite each other's half.
     */
    private val _uiState = MutableStateFlow(QuestionsUiState())
    val uiState: StateFlow<QuestionsUiState> = _uiState.asStateFlow()

    /**
     * The audit and the question group load in separate coroutines, so each state follows its own
     * source. Stored answers come back through the audit flow.
     */
    init {
        viewModelScope.launch(ioDispatcher) {
            repository.show(auditId)
                .catch { e -> _uiState.update { it.copy(auditState = AuditState.Error(e)) } }
                .collect { audit ->
                    _uiState.update {
                        // A null audit becomes Error with NoSuchElementException, e.g. for auditId
                        // 7 the message is "Audit 7"; a later non-null emission turns the state
                        // back into Success.
                        it.copy(auditState = audit?.let { AuditState.Success(audit) } ?: AuditState.Error(NoSuchElementException("Audit $auditId")))
                    }
                }
        }
        viewModelScope.launch(ioDispatcher) {
            // Once catch has handled an exception the flow ends, so an Error here stays for the
            // life of this view model.
            repository.showQuestionGroup(questionGroupId)
                .catch { e -> _uiState.update { it.copy(questionGroupState = QuestionGroupState.Error(e)) } }
                .collect { group -> _uiState.update { it.copy(questionGroupState = QuestionGroupState.Success(group)) } }
        }
    }

    fun onScoreChange(id: Long, score: Int) {
        // Each change launches its own write keyed by auditId and the question id, and sets no
        // state here.
        viewModelScope.launch(ioDispatcher) { repository.updateScore(auditId, id, score) }
    }

    fun onTextChange(id: Long, text: String) {
        // Takes the same path as onScoreChange, for free-text answers.
        viewModelScope.launch(ioDispatcher) { repository.updateText(auditId, id, text) }
    }

    @Immutable
    data class QuestionsUiState(
        val auditState: AuditState = AuditState.Loading,
        val questionGroupState: QuestionGroupState = QuestionGroupState.Loading,
    )

    sealed interface AuditState {
        data object Loading : AuditState

        @Immutable
        data class Success(val audit: Audit) : AuditState

        @Immutable
        data class Error(val error: Throwable) : AuditState
    }

    sealed interface QuestionGroupState {
        data object Loading : QuestionGroupState

        @Immutable
        data class Success(val questionGroup: QuestionGroup) : QuestionGroupState

        @Immutable
        data class Error(val error: Throwable) : QuestionGroupState
    }
}
