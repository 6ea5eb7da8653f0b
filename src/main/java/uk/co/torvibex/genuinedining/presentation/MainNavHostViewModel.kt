/*
 * Forwards repository login and logout events to shared flows for the UI, then calls the sync
 * helper's initialize or purge; both collectors start in init and run until viewModelScope ends.
 */
package uk.co.torvibex.genuinedining.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import uk.co.torvibex.genuinedining.data.repository.account.AccountRepository
import uk.co.torvibex.genuinedining.data.sync.SyncHelper

class MainNavHostViewModel(
    private val accountRepository: AccountRepository,
    private val syncHelper: SyncHelper
) : ViewModel() {

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted with no collector is lost.
     */
    private val _userLoggedIn = MutableSharedFlow<Unit>()
    val userLoggedIn: SharedFlow<Unit> = _userLoggedIn.asSharedFlow()

    private val _userLoggedOut = MutableSharedFlow<Unit>()
    val userLoggedOut: SharedFlow<Unit> = _userLoggedOut.asSharedFlow()

    init {
        viewModelScope.launch {
            accountRepository.userLoggedIn().collect {
                // Emitting first means the sync call waits until the UI collectors have received
                // the event.
                _userLoggedIn.emit(Unit)
                syncHelper.initialize()
            }
        }
        viewModelScope.launch {
            accountRepository.userLoggedOut().collect {
                _userLoggedOut.emit(Unit)
                syncHelper.purge()
            }
        }
    }

    fun isLoggedIn(): Boolean {
        return accountRepository.isLoggedIn()
    }

}
