/*
 * Shows a search screen with a query field above a list of matching venues from SearchViewModel.
 * Search collects uiState and passes the query handler as a remembered method reference, while the
 * back and venue callbacks pass straight through from the caller. SearchView keeps no state of its
 * own: the field shows state.query and each keystroke goes to onQueryChange, so the text shown
 * changes only when the view model emits a new state. Below the field, venuesState decides between
 * a spinner, an error message, the result list or nothing.
 */
package uk.co.torvibex.genuinedining.presentation.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import io.sentry.compose.SentryModifier.sentryTag
import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.presentation.search.SearchViewModel.SearchUiState
import uk.co.torvibex.genuinedining.presentation.search.SearchViewModel.VenuesState
import uk.co.torvibex.genuinedining.presentation.ui.components.BackButton
import uk.co.torvibex.genuinedining.presentation.ui.components.EmptyState
import uk.co.torvibex.genuinedining.presentation.ui.components.LoadingSpinner
import uk.co.torvibex.genuinedining.presentation.ui.components.TextInput
import uk.co.torvibex.genuinedining.presentation.ui.components.VenueItem
import uk.co.torvibex.genuinedining.presentation.ui.getErrorString
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

/**
 * Renders the default SearchUiState with no-op callbacks.
 */
@Preview
@Composable
private fun Preview() {
    GenuineDiningTheme {
        SearchView(state = SearchUiState())
    }
}

@Composable
fun Search(
    viewModel: SearchViewModel,
    onBackClick: () -> Unit,
    onVenueClick: (Long, Long?) -> Unit,
) {
    // collectAsState recomposes Search on each emission, so both the typed query and the results
    // come back through this one state.
    val state by viewModel.uiState.collectAsState()

    SearchView(
        state = state,
        onBackClick = onBackClick,
        onQueryChange = remember(viewModel) { viewModel::onQueryChange },
        onVenueClick = onVenueClick,
    )
}

/**
 * The query field over the venues it matches. A click hands on the venue id and its schedule id,
 * as a click on Home's scheduled row does.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchView(
    state: SearchUiState,
    onBackClick: () -> Unit = {},
    onQueryChange: (String) -> Unit = {},
    onVenueClick: (Long, Long?) -> Unit = { _, _ -> },
) {
    // The top bar has an empty title and only the back button; the Scaffold's contentPadding keeps
    // the column below it.
    Scaffold(
        modifier = Modifier.sentryTag("SearchView"),
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = { BackButton(onClick = onBackClick) },
            )
        },
    ) { contentPadding ->
        Column(modifier = Modifier.sentryTag("SearchView").padding(contentPadding)) {
            // ImeAction.Search only sets the keyboard's action key; no keyboardActions are passed,
            // so results follow the query changes rather than that key.
            TextInput(
                label = { Text(stringResource(R.string.search)) },
                text = state.query,
                onTextChange = onQueryChange,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = Margin.MEDIUM),
            )
            // Idle (a blank query) lists nothing.
            when (val venuesState = state.venuesState) {
                is VenuesState.Loading -> LoadingSpinner()
                is VenuesState.Error -> EmptyState(
                    modifier = Modifier.padding(Margin.MEDIUM),
                    message = getErrorString(venuesState.error),
                )
                is VenuesState.Success -> LazyColumn(
                    modifier = Modifier.sentryTag("SearchView"),
                    contentPadding = PaddingValues(Margin.MEDIUM),
                    verticalArrangement = Arrangement.spacedBy(Margin.SMALL),
                ) {
                    // Rows are keyed by venue id, so within one result each id must be unique or
                    // LazyColumn throws; a venue with no schedule passes null as the callback's
                    // second argument.
                    items(venuesState.venues, key = { it.id }) { venue ->
                        VenueItem(
                            venue = venue,
                            onClick = { onVenueClick(venue.id, venue.schedule?.id) },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
                is VenuesState.Idle -> Unit
            }
        }
    }
}
