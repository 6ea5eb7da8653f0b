/*
 * Draws the home screen. Home collects the view model's uiState and passes it, with callbacks, to
 * HomeView. HomeView stacks a fixed top bar over a pull-to-refresh area, which shows one of four
 * things: an error panel, an empty panel, a two-section venue list or a spinner. TopBar shows a
 * greeting, search and logout controls, and a horizontal strip of scheduled venues taken from the
 * same venues state. User actions only leave through lambdas: logout and refresh go to view model
 * methods, while search and venue taps go to the caller.
 */
package uk.co.torvibex.genuinedining.presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import io.sentry.compose.SentryModifier.sentryTag
import org.koin.androidx.compose.koinViewModel
import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.data.app.model.VenueIndex
import uk.co.torvibex.genuinedining.data.sync.SyncHelper
import uk.co.torvibex.genuinedining.presentation.ui.getErrorString
import uk.co.torvibex.genuinedining.presentation.ui.components.EmptyState
import uk.co.torvibex.genuinedining.presentation.ui.components.LoadingSpinner
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

/**
 * Renders HomeView with a default HomeUiState and the no-op callbacks, so what appears depends on
 * that state's defaults.
 */
@Preview
@Composable
private fun Preview() {
    GenuineDiningTheme {
        HomeView(state = HomeViewModel.HomeUiState())
    }
}

/**
 * The model defaults to one resolved through Koin, and the caller keeps control of navigation for
 * search and venue taps.
 */
@Composable
fun Home(
    model: HomeViewModel = koinViewModel(),
    onSearchClick: () -> Unit,
    onVenueClick: (Long, Long?) -> Unit
) {
    // Recomposes whenever uiState emits a new value, so HomeView always draws the latest snapshot.
    val state by model.uiState.collectAsState()

    // Logout and refresh are method references, so each tap calls the view model directly without
    // an extra wrapper lambda.
    HomeView(
        state = state,
        onLogoutClick = model::logout,
        onSearchClick = onSearchClick,
        onRefresh = model::triggerSync,
        onVenueClick = onVenueClick
    )
}

/**
 * Stateless, with no-op defaults, so previews and tests can call it with only a state.
 */
@Composable
internal fun HomeView(
    state: HomeViewModel.HomeUiState,
    onLogoutClick: () -> Unit = {},
    onSearchClick: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onVenueClick: (Long, Long?) -> Unit = { _, _ -> }
) {
    val pullRefreshState = rememberPullToRefreshState()
    // The indicator follows syncState alone, not the pull gesture, so it shows only while the
    // state reports SYNCING after onRefresh runs.
    val isRefreshing = state.syncState == SyncHelper.SyncState.SYNCING
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Sits outside PullToRefreshBox, so the bar stays put and is not dragged by the refresh
        // gesture.
        TopBar(
            state,
            onLogoutClick,
            onSearchClick = onSearchClick,
            onVenueClick = onVenueClick
        )

        PullToRefreshBox(
            state = pullRefreshState,
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            contentAlignment = Alignment.TopCenter,
            indicator = {
                PullToRefreshDefaults.Indicator(
                    state = pullRefreshState,
                    isRefreshing = isRefreshing
                )
            }
        ) {
            val venuesState = state.venuesState
            // Error and Success get their own layouts, and any other venues state falls through to
            // the spinner below.
            if (venuesState is HomeViewModel.VenuesState.Error) {
                // verticalScroll makes the panel part of the nested scroll that PullToRefreshBox
                // listens to, so pulling down still works even though this is not a list.
                EmptyState(
                    modifier = Modifier.sentryTag("HomeView").fillMaxSize().verticalScroll(rememberScrollState()).padding(Margin.MEDIUM),
                    message = getErrorString(venuesState.error)
                ) {
                    // ErrorRefreshButtonContent returns composable content, and the trailing call
                    // invokes it inside this slot.
                    ErrorRefreshButtonContent(onRefresh)()
                }
            } else if (venuesState is HomeViewModel.VenuesState.Success) {
                val venues = venuesState.venues
                // Keyed on venues, so the filter runs again only when a non-equal list arrives,
                // not on every recomposition.
                val unscheduledAudits = remember(venues) {
                    // Only venues without a schedule go into this list, because scheduled ones are
                    // shown in the TopBar strip instead.
                    venues.filter { it.schedule == null }
                }
                // The two filters split the unscheduled venues by isOverdue, so each one lands in
                // exactly one section: with 5 unscheduled and 2 overdue, there are 2 past-due rows
                // and 3 upcoming rows.
                val overdueAudits = remember(unscheduledAudits) { unscheduledAudits.filter { it.isOverdue } }
                val upcomingAudits = remember(unscheduledAudits) { unscheduledAudits.filter { !it.isOverdue } }
                // During a sync, empty sections still take the list branch, which then holds only
                // the divider, so the empty panel does not flash before results arrive.
                if (upcomingAudits.isEmpty() && overdueAudits.isEmpty() && state.syncState != SyncHelper.SyncState.SYNCING) {
                    EmptyState(
                        modifier = Modifier.sentryTag("HomeView").fillMaxSize().verticalScroll(rememberScrollState()).padding(Margin.MEDIUM),
                        title = stringResource(R.string.no_available_venues)
                    ) {
                        EmptyRefreshButtonContent(onRefresh)()
                    }
                } else {
                    LazyColumn(
                        modifier = Modifier.sentryTag("HomeView").fillMaxSize()
                    ) {
                        // A section header is added only when its section has rows.
                        if (overdueAudits.isNotEmpty()) {
                            item {
                                Text(text = stringResource(R.string.past_due))
                            }
                        }
                        // VenueListItem gets the whole list plus a position rather than the
                        // element itself, and with no keys supplied, rows are identified by
                        // position.
                        itemsIndexed(overdueAudits) { index, _ ->
                            VenueListItem(overdueAudits, onVenueClick, index)
                        }

                        if (upcomingAudits.isNotEmpty()) {
                            item {
                                Text(text = stringResource(R.string.upcoming))
                            }
                        }
                        itemsIndexed(upcomingAudits) { index, _ ->
                            VenueListItem(upcomingAudits, onVenueClick, index)
                        }
                        // The divider is always appended after both sections, even when they are
                        // empty.
                        item {
                            HorizontalDivider(
                                color = GenuineDiningTheme.colors.smoke
                            )
                        }
                    }
                }
            } else {
                LoadingSpinner()
            }
        }
    }
}

/**
 * Holds only local menu-open state and forwards every action through its callbacks.
 */
@Composable
private fun TopBar(
    state: HomeViewModel.HomeUiState,
    onLogoutClick: () -> Unit,
    onSearchClick: () -> Unit,
    onVenueClick: (Long, Long?) -> Unit
) {
    // This is remembered per composition, and it returns to false only through onDismissRequest.
    var showDropDown by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.sentryTag("TopBar")
            .fillMaxWidth()
            .background(GenuineDiningTheme.colors.primary)
            .statusBarsPadding()
            .padding(bottom = Margin.MEDIUM)
    ) {
        Row(
            modifier = Modifier.sentryTag("TopBar").padding(horizontal = Margin.MEDIUM).padding(top = Margin.MEDIUM),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val profileState = state.profileState
            // The greeting is the only weighted child, so without a loaded profile the search and
            // menu icons sit at the row's start instead of being pushed to its end.
            if (profileState is HomeViewModel.ProfileState.Success) {
                Text(
                    text = stringResource(R.string.hi, profileState.profile.firstName),
                    modifier = Modifier.weight(1f).padding(end = Margin.SMALL),
                    color = GenuineDiningTheme.colors.white,
                    style = GenuineDiningTheme.typography.title
                )
            }
            IconButton(
                onClick = onSearchClick,
                colors = IconButtonDefaults.iconButtonColors(contentColor = GenuineDiningTheme.colors.white)
            ) {
                Icon(
                    imageVector = Icons.Outlined.Search,
                    contentDescription = stringResource(R.string.search)
                )
            }
            // Wrapping the button and the menu in one Box anchors the dropdown to the menu icon.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                IconButton(
                    onClick = { showDropDown = true },
                    colors = IconButtonDefaults.iconButtonColors(contentColor = GenuineDiningTheme.colors.white)
                ) {
                    Icon(
                        imageVector = Icons.Filled.Menu,
                        contentDescription = stringResource(R.string.navigation_menu)
                    )
                }
                DropdownMenu(
                    expanded = showDropDown,
                    onDismissRequest = {
                        showDropDown = false
                    }
                ) {
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = stringResource(R.string.logout)
                            )
                        },
                        onClick = onLogoutClick,
                        colors = MenuDefaults.itemColors(textColor = GenuineDiningTheme.colors.black)
                    )
                }
            }
        }
        val venuesState = state.venuesState
        // Scheduled venues that have no audit yet and are not overdue; null when there are none
        val scheduledVenues: List<VenueIndex>? = if (venuesState is HomeViewModel.VenuesState.Success) {
            // takeIf turns an empty match into null, so a Success with no matching venues shows
            // the same "no scheduled audits" text as loading or an error.
            venuesState.venues.filter { it.schedule != null && it.schedule?.hasAudit == false && !it.isOverdue }.takeIf { it.isNotEmpty() }
        } else {
            null
        }

        if (scheduledVenues != null) {
            Text(
                modifier = Modifier.padding(horizontal = Margin.MEDIUM).padding(bottom = Margin.SMALL),
                text = stringResource(R.string.here_are_venues),
                color = GenuineDiningTheme.colors.white
            )
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(Margin.MEDIUM),
                contentPadding = PaddingValues(horizontal = Margin.MEDIUM)
            ) {
                // No keys are given, so strip items are tracked by position when the list changes.
                items(scheduledVenues) { venue ->
                    VenueItem(venue, onVenueClick)
                }
            }
        } else {
            // This text is reached by any non-Success venues state as well as an empty match, so
            // it also shows while venues are still loading.
            Text(
                modifier = Modifier.padding(horizontal = Margin.MEDIUM).padding(bottom = Margin.SMALL),
                text = stringResource(R.string.no_scheduled_audits),
                color = GenuineDiningTheme.colors.white
            )
        }
    }
}
