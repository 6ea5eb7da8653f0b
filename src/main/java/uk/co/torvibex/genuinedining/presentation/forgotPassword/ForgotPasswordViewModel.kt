/*
 * Holds the forgot-password screen state in one StateFlow, seeded with the constructor email, and
 * runs at most one reset request at a time. reset moves the state from Idle to Loading, calls the
 * repository on the IO dispatcher, then sets Success or Error; onDismissError is the only way back
 * to Idle.
 */
package uk.co.torvibex.genuinedining.presentation.forgotPassword

import androidx.compose.runtime.Immutable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.torvibex.genuinedining.data.repository.account.AccountRepository

class ForgotPasswordViewModel(
    private val accountRepository: AccountRepository,
    private val email: String,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    private val _uiState: MutableStateFlow<ForgotPasswordUiState> = MutableStateFlow(ForgotPasswordUiState())
    val uiState: StateFlow<ForgotPasswordUiState> = _uiState.asStateFlow()

    /**
     * Replaces the default empty email so the field starts with the value the screen was opened
     * with.
     */
    init {
        _uiState.update {
            it.copy(email = email)
        }
    }

    fun onEmailChange(email: String) {
        _uiState.update {
            it.copy(email = email)
        }
    }

    fun onDismissError() {
        _uiState.update {
            it.copy(forgotPasswordState = ForgotPasswordState.Idle)
        }
    }

    // Sends the forgot-password request for the current email when idle.
    fun reset() {
        val state = _uiState.value
        // A blank email or any non-Idle state makes this a no-op, so repeated taps during Loading
        // send nothing, and after Success no further request is sent.
        if (state.forgotPasswordState is ForgotPasswordState.Idle && !state.email.isBlank()) {

            _uiState.update {
                it.copy(forgotPasswordState = ForgotPasswordState.Loading)
            }

            viewModelScope.launch(ioDispatcher) {
                try {
                    // Uses the email read when reset was called, so edits made during the request
                    // do not change what is sent.
                    accountRepository.forgotPassword(state.email)
                    _uiState.update {
                        it.copy(forgotPasswordState = ForgotPasswordState.Success)
                    }
                } catch (e: Throwable) {
                    _uiState.update {
                        it.copy(forgotPasswordState = ForgotPasswordState.Error(e))
                    }
                }
            }
        }
    }

    @Immutable
    data class ForgotPasswordUiState(
        val email: String = "",
        val forgotPasswordState: ForgotPasswordState = ForgotPasswordState.Idle,
    )

    sealed interface ForgotPasswordState {
        data object Success : ForgotPasswordState

        @Immutable
        data class Error(val error: Throwable) : ForgotPasswordState
        data object Loading : ForgotPasswordState
        data object Idle : ForgotPasswordState
    }
}
