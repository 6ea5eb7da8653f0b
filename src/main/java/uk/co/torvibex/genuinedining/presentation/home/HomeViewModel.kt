/*
 * Builds one HomeUiState for the home screen from three sources: the sync helper's state, the
 * account profile and the venue index. All three start collecting in init, and each writes only
 * its own field through atomic update calls, so concurrent writers keep each other's fields. The
 * profile and venue fields go from Loading to Success or Error.
 */
package uk.co.torvibex.genuinedining.presentation.home

import androidx.compose.runtime.Stable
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
import uk.co.torvibex.genuinedining.data.app.model.Profile
import uk.co.torvibex.genuinedining.data.app.model.VenueIndex
import uk.co.torvibex.genuinedining.data.repository.account.AccountRepository
import uk.co.torvibex.genuinedining.data.repository.venue.VenueRepository
import uk.co.torvibex.genuinedining.data.sync.SyncHelper

class HomeViewModel(
    private val accountRepository: AccountRepository,
    private val venueRepository: VenueRepository,
    private val syncHelper: SyncHelper,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    /**
     * Only this class writes the state; the UI reads the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    @Stable
    sealed interface ProfileState {
        @Stable
        data object Idle : ProfileState

        @Stable
        data object Loading : ProfileState

        @Stable
        data class Success(
            val profile: Profile,
        ) : ProfileState

        @Stable
        data class Error(
            val error: Throwable,
        ) : ProfileState
    }

    @Stable
    sealed interface VenuesState {
        @Stable
        data object Idle : VenuesState

        @Stable
        data object Loading : VenuesState

        @Stable
        data class Success(
            val venues: List<VenueIndex>,
        ) : VenuesState

        @Stable
        data class Error(
            val error: Throwable,
        ) : VenuesState
    }

    @Stable
    data class HomeUiState(
        val venuesState: VenuesState = VenuesState.Idle,
        val profileState: ProfileState = ProfileState.Idle,
        val syncState: SyncHelper.SyncState = SyncHelper.SyncState.IDLE,
    )

    init {
        /**
         * Runs on viewModelScope's main dispatcher until the view model is cleared, mirroring
         * every sync state change into syncState.
         */
        viewModelScope.launch {
            syncHelper.state.collect { state ->
                _uiState.update { it.copy(syncState = state) }
            }
        }

        /**
         * Both fields are set to Loading before the loaders launch, so the screen never shows Idle
         * once loading begins.
         */
        _uiState.update {
            it.copy(
                venuesState = VenuesState.Loading,
                profileState = ProfileState.Loading,
            )
        }
        /**
         * If the profile flow throws, catch records ProfileState.Error and collection ends without
         * a retry.
         */
        viewModelScope.launch(ioDispatcher) {
            accountRepository
                .showProfile()
                .catch { e -> _uiState.update { it.copy(profileState = ProfileState.Error(e)) } }
                .collect { profile -> _uiState.update { it.copy(profileState = ProfileState.Success(profile)) } }
        }
        /**
         * Each emitted list is sorted ascending by nextAuditDate, so the earliest audit comes
         * first, and venues with equal dates keep their repository order.
         */
        viewModelScope.launch(ioDispatcher) {
            venueRepository
                .index()
                .catch { e -> _uiState.update { it.copy(venuesState = VenuesState.Error(e)) } }
                .collect { list ->
                    val sortedList = list.sortedBy { it.nextAuditDate }
                    _uiState.update { it.copy(venuesState = VenuesState.Success(sortedList)) }
                }
        }
    }

    /**
     * Returns without waiting; progress is seen only through syncState.
     */
    fun triggerSync() {
        syncHelper.pullDownSync()
    }

    fun logout() {
        accountRepository.logout()
    }
}
