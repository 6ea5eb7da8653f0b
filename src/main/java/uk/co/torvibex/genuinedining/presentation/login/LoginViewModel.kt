/*
 * Keeps the login screen's email, password and request status in one state flow and signs in
 * through the account repository. Field edits copy text into that state; login() checks the
 * fields, marks Loading, then on the IO dispatcher logs in and stores the profile, ending in
 * Success or, after logging out, Error. onDismissError returns the status to Idle so login can run
 * again.
 */
package uk.co.torvibex.genuinedining.presentation.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.torvibex.genuinedining.data.repository.account.AccountRepository

class LoginViewModel(
    private val accountRepository: AccountRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    fun onEmailChange(email: String) {
        _uiState.update { it.copy(email = email) }
    }

    fun onPasswordChange(password: String) {
        _uiState.update { it.copy(password = password) }
    }

    fun onDismissError() {
        _uiState.update { it.copy(loginState = LoginState.Idle) }
    }

    fun login() {
        // The credentials come from this snapshot, so edits made after the call do not change the
        // request.
        val state = _uiState.value
        // Only Idle admits a request, so taps during Loading, after Success or while an error
        // shows are ignored.
        if (state.loginState is LoginState.Idle && state.email.isNotBlank() && state.password.isNotBlank()) {
            // Set before launching, so a second call on the same thread already sees Loading and
            // does nothing.
            _uiState.update { it.copy(loginState = LoginState.Loading) }
            viewModelScope.launch(ioDispatcher) {
                try {
                    accountRepository.login(state.email, state.password)
                    accountRepository.storeProfile()
                    _uiState.update { it.copy(loginState = LoginState.Success) }
                } catch (error: CancellationException) {
                    // Leaving Login once the session is stored cancels this; that is no failure
                    throw error
                } catch (error: Throwable) {
                    // Drop any partially established session before reporting the failure
                    accountRepository.logout()
                    _uiState.update { it.copy(loginState = LoginState.Error(error)) }
                }
            }
        }
    }

    data class LoginUiState(
        val email: String = "",
        val password: String = "",
        val loginState: LoginState = LoginState.Idle,
    )

    sealed interface LoginState {
        data object Idle : LoginState
        data object Loading : LoginState
        data object Success : LoginState
        /**
         * Holds the thrown error for the screen until onDismissError clears it.
         */
        data class Error(val error: Throwable) : LoginState
    }
}
