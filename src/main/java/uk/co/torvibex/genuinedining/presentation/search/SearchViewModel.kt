/*
 * Holds search screen state in one StateFlow and runs a venue search when the typed query settles.
 * onQueryChange only writes the query; a collector started in init watches that query, debounces
 * it and writes Loading, then Success or Error, back into the same state. Blank queries reset the
 * result to Idle without searching.
 */
package uk.co.torvibex.genuinedining.presentation.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.torvibex.genuinedining.data.app.model.VenueIndex
import uk.co.torvibex.genuinedining.data.repository.venue.VenueRepository

/**
 * The query collector and the repository calls run on ioDispatcher, which defaults to
 * Dispatchers.IO.
 */
class SearchViewModel(
    private val venueRepository: VenueRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    sealed interface VenuesState {
        data object Idle : VenuesState
        data object Loading : VenuesState
        data class Success(val venues: List<VenueIndex>) : VenuesState
        data class Error(val error: Throwable) : VenuesState
    }

    data class SearchUiState(
        val venuesState: VenuesState = VenuesState.Idle,
        val query: String = ""
    )

    /**
     * Written by both onQueryChange and the init collector, always through update so each change
     * copies the latest state.
     */
    private val _uiState = MutableStateFlow(SearchUiState())
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

    init {
        // Searches the repository whenever the query settles on a new value
        viewModelScope.launch(ioDispatcher) {
            // distinctUntilChanged stops result-only updates from re-triggering a search, and
            // debounce emits only after 500 ms without a change, so typing "pi" then "piz" quickly
            // searches only "piz".
            _uiState.map { it.query }
                .distinctUntilChanged()
                .debounce(500L)
                .collect { query ->
                    _uiState.update { state ->
                        state.copy(
                            venuesState = if (query.isNotBlank()) VenuesState.Loading else VenuesState.Idle
                        )
                    }
                    // A blank query has already been set to Idle above, so the repository is not
                    // called.
                    if (query.isNotBlank()) {
                        // Any exception thrown by search becomes an Error state rather than ending
                        // the collector.
                        runCatching { venueRepository.search(query) }
                            .onSuccess { venues ->
                                _uiState.update { state ->
                                    state.copy(venuesState = VenuesState.Success(venues))
                                }
                            }.onFailure { error ->
                                _uiState.update { state ->
                                    state.copy(venuesState = VenuesState.Error(error))
                                }
                            }
                    }
                }
        }
    }

    /**
     * Starts no search itself; the init collector picks up the new query.
     */
    fun onQueryChange(query: String) {
        _uiState.update { state -> state.copy(query = query) }
    }
}
