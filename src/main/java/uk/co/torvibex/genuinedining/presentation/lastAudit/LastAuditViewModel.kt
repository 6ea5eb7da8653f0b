package uk.co.torvibex.genuinedining.presentation.lastAudit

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
import uk.co.torvibex.genuinedining.data.app.model.Venue
import uk.co.torvibex.genuinedining.data.repository.venue.VenueRepository

/**
 * Serves the venue whose last audit is shown. venueId is the id of that venue, as the LastAudit
 * route hands it in.
 */
class LastAuditViewModel(
    private val venueId: Long,
    private val repository: VenueRepository,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    private val _uiState = MutableStateFlow(LastAuditUiState())
    val uiState: StateFlow<LastAuditUiState> = _uiState.asStateFlow()

    init {
        // Each venue the repository emits replaces the last one, so a sync that changes the venue
        // is shown at once. After catch the flow ends and Error stays.
        viewModelScope.launch(ioDispatcher) {
            repository
                .show(venueId)
                .catch { e -> _uiState.update { it.copy(venueState = VenueState.Error(e)) } }
                .collect { venue -> _uiState.update { it.copy(venueState = VenueState.Success(venue)) } }
        }
    }

    data class LastAuditUiState(
        val venueState: VenueState = VenueState.Loading,
    )

    sealed interface VenueState {
        data object Loading : VenueState
        data class Success(val venue: Venue) : VenueState
        data class Error(val error: Throwable) : VenueState
    }
}
