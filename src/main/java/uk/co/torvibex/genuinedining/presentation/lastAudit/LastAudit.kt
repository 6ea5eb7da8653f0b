/*
 * Renders one venue's most recent audit and offers a button to start or continue an audit.
 * LastAudit reads the view model's ui state and hands it to the stateless LastAuditView, which
 * takes plain state and callbacks. An error state opens a dialog whose dismissal goes back. Any
 * state other than Success shows only a spinner. A Success state draws the venue name header and,
 * when the venue has a last audit, a score card and numbered lists of good and bad comments, with
 * the action button at the bottom.
 */
package uk.co.torvibex.genuinedining.presentation.lastAudit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import io.sentry.compose.SentryModifier.sentryTag

import java.time.LocalDateTime
import java.time.ZoneOffset

import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.data.app.model.Comment
import uk.co.torvibex.genuinedining.data.app.model.CommentType
import uk.co.torvibex.genuinedining.data.app.model.Venue
import uk.co.torvibex.genuinedining.presentation.ui.getOrdinalSuffix
import uk.co.torvibex.genuinedining.presentation.ui.scheduleDateFormatterDay
import uk.co.torvibex.genuinedining.presentation.ui.scheduleDateFormatterMonth
import uk.co.torvibex.genuinedining.presentation.ui.components.BackButton
import uk.co.torvibex.genuinedining.presentation.ui.components.ErrorDialog
import uk.co.torvibex.genuinedining.presentation.ui.components.LoadingSpinner
import uk.co.torvibex.genuinedining.presentation.ui.components.PrimaryButton
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

/**
 * Bridges the view model to the stateless view so LastAuditView can be driven directly with a
 * hand-built state, as the preview does.
 */
@Composable
fun LastAudit(
    viewModel: LastAuditViewModel,
    onBackClick: () -> Unit,
    onStartAuditClick: () -> Unit,
) {
    // collectAsState makes this composable recompose with each new state the view model emits, so
    // the view always draws the latest venue state.
    val uiState by viewModel.uiState.collectAsState()

    LastAuditView(
        state = uiState,
        onBackClick = onBackClick,
        onStartAuditClick = onStartAuditClick,
    )
}

/**
 * Both callbacks default to no-ops so callers such as the preview can render the screen without
 * wiring navigation.
 */
@Composable
fun LastAuditView(
    state: LastAuditViewModel.LastAuditUiState,
    onBackClick: () -> Unit = {},
    onStartAuditClick: () -> Unit = {},
) {
    // The dialog is drawn on top of the Scaffold rather than instead of it; because an Error state
    // is not Success, the content underneath shows the spinner while the dialog is up, and
    // dismissing it calls onBackClick.
    if (state.venueState is LastAuditViewModel.VenueState.Error) {
        ErrorDialog(
            error = state.venueState.error,
            onDismiss = onBackClick,
        )
    }

    // contentWindowInsets is zeroed, so contentPadding only accounts for the top bar; the bottom
    // button applies navigationBarsPadding itself to keep clear of the system navigation bar.
    Scaffold(
        modifier = Modifier.sentryTag("LastAuditView"),
        topBar = {
            TopAppBar(
                modifier = Modifier.sentryTag("LastAuditView"),
                title = {},
                navigationIcon = {
                    BackButton(onClick = onBackClick)
                },
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { contentPadding ->
        if (state.venueState !is LastAuditViewModel.VenueState.Success) {
            // Covers every non-Success state, loading and error alike; returning from the Scaffold
            // lambda skips the rest, and past this point state.venueState is smart-cast to
            // Success, which is why venue can be read directly below.
            LoadingSpinner(Modifier.sentryTag("LastAuditView").padding(paddingValues = contentPadding))
            return@Scaffold
        }

        // Stacks the header, the optional score card, the comment list and the button; only the
        // list is weighted, so the other parts keep their natural height.
        Column(
            modifier = Modifier.sentryTag("LastAuditView").padding(paddingValues = contentPadding)
        ) {
            // Header band in the primary colour; the Spacer below uses the same colour so the band
            // appears to continue behind the score card.
            Column(
                modifier = Modifier
                    .sentryTag("LastAuditView")
                    .fillMaxWidth()
                    .background(GenuineDiningTheme.colors.primary)
                    .padding(Margin.MEDIUM)
            ) {
                Text(
                    modifier = Modifier.sentryTag("LastAuditView"),
                    text = state.venueState.venue.name,
                    color = GenuineDiningTheme.colors.white,
                    style = GenuineDiningTheme.typography.title,
                )
            }

            // A venue with no previous audit still gets the header and the action button, but no
            // score card and an empty list.
            val lastAudit = state.venueState.venue.lastAudit
            if (lastAudit != null) {

                // Box stacks its children at the top start, so the Spacer and the card overlap and
                // the coloured strip is drawn under the upper part of the card.
                Box {
                    // Carries the header colour down behind the top half of the score card
                    Spacer(
                        modifier = Modifier
                            .sentryTag("<anonymous>")
                            .fillMaxWidth()
                            .height(Margin.LARGE)
                            .background(GenuineDiningTheme.colors.primary)
                    )

                    // Modifier order matters here: the first horizontal padding insets the card
                    // from the screen edges, the background and rounded shape fill that inset
                    // area, and the later paddings push the text inside the card.
                    Row(
                        modifier = Modifier
                            .sentryTag("<anonymous>")
                            .fillMaxWidth()
                            .padding(horizontal = Margin.MEDIUM)
                            .background(
                                GenuineDiningTheme.colors.secondary,
                                RoundedCornerShape(Margin.SMALL)
                            )
                            .padding(horizontal = Margin.MEDIUM)
                            .padding(vertical = Margin.SMALL),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The end padding keeps the label and date apart from the score column
                        // when SpaceBetween pushes them together on narrow screens.
                        Column(
                            modifier = Modifier.sentryTag("<anonymous>").padding(end = Margin.LARGE)
                        ) {
                            Text(
                                modifier = Modifier.sentryTag("<anonymous>"),
                                text = stringResource(R.string.previous_score),
                                color = GenuineDiningTheme.colors.white,
                                style = GenuineDiningTheme.typography.heading1,
                            )
                            // The day is formatted on its own so the ordinal suffix can be
                            // computed from that day text and placed between the day and the
                            // separately formatted month in the scored_on string.
                            val dayOfMonth = scheduleDateFormatterDay.format(lastAudit.createdAt)
                            Text(
                                modifier = Modifier.sentryTag("<anonymous>"),
                                text = stringResource(
                                    R.string.scored_on,
                                    "$dayOfMonth${getOrdinalSuffix(dayOfMonth)} ${
                                        scheduleDateFormatterMonth.format(
                                            lastAudit.createdAt
                                        )
                                    }"
                                ),
                                color = GenuineDiningTheme.colors.white,
                                style = GenuineDiningTheme.typography.footnote,
                            )
                        }

                        // Score and its caption are centred on each other; the score is shown as
                        // the raw integer, so a score of 10 reads "10".
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                modifier = Modifier.sentryTag("<anonymous>"),
                                text = lastAudit.score.toString(),
                                color = GenuineDiningTheme.colors.white,
                                style = GenuineDiningTheme.typography.title,
                            )
                            Text(
                                modifier = Modifier.sentryTag("<anonymous>"),
                                text = stringResource(R.string.last_score),
                                color = GenuineDiningTheme.colors.white,
                                style = GenuineDiningTheme.typography.footnote,
                            )
                        }
                    }
                }
            }

            // weight(1f) gives the list all the height left after the header, card and button, so
            // the button stays at the bottom and long comment lists scroll instead of pushing it
            // off screen.
            LazyColumn(
                modifier = Modifier
                    .sentryTag("LastAuditView")
                    .weight(1f),
                contentPadding = PaddingValues(Margin.MEDIUM),
                verticalArrangement = Arrangement.spacedBy(Margin.MEDIUM),
            ) {
                // The check is repeated because this block is a separate lambda; the earlier null
                // check does not make the list content non-null here.
                if (lastAudit != null) {
                    // Comments are split by type in their original order; a comment whose type is
                    // neither GOOD nor BAD appears in neither list.
                    val good = lastAudit.comments.filter { it.type == CommentType.GOOD }
                    val bad = lastAudit.comments.filter { it.type == CommentType.BAD }

                    // The count is passed twice: first to choose the plural form, then as the
                    // format argument, so the preview's six good comments produce the form for 6
                    // with 6 inserted.
                    item {
                        Text(
                            modifier = Modifier.sentryTag("<anonymous>"),
                            text = pluralStringResource(R.plurals.x_things_done_well, good.size, good.size),
                            style = GenuineDiningTheme.typography.heading2,
                        )
                    }

                    // Numbering comes from the index within the filtered list, so each section
                    // starts again at 1; in the preview the first good item reads "1. Great
                    // customer service".
                    itemsIndexed(good) { index, comment ->
                        Text(
                            modifier = Modifier.sentryTag("<anonymous>"),
                            text = "${index + 1}. ${comment.comment}",
                        )
                    }

                    // This heading is emitted even when there are no bad comments, so a count of
                    // zero is passed to the plural lookup rather than the section being hidden.
                    item {
                        Text(
                            modifier = Modifier.sentryTag("<anonymous>"),
                            text = pluralStringResource(
                                R.plurals.x_things_need_improving,
                                bad.size,
                                bad.size,
                            ),
                            style = GenuineDiningTheme.typography.heading2,
                        )
                    }

                    itemsIndexed(bad) { index, comment ->
                        Text(
                            modifier = Modifier.sentryTag("<anonymous>"),
                            text = "${index + 1}. ${comment.comment}",
                        )
                    }
                }
            }

            // The padding comes after navigationBarsPadding, so the Margin.MEDIUM gap is added on
            // top of the system bar inset, not overlapped by it.
            PrimaryButton(
                modifier = Modifier
                    .sentryTag("LastAuditView")
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(Margin.MEDIUM),
                onClick = onStartAuditClick,
            ) {
                // Only the label depends on hasAuditInProgress; both the continue and start labels
                // call the same onStartAuditClick, and weight(1f) with centred alignment centres
                // the label across the button's width.
                Text(
                    modifier = Modifier.sentryTag("LastAuditView").weight(1f),
                    text = stringResource(
                        if (state.venueState.venue.hasAuditInProgress) R.string.continue_audit else R.string.start_audit
                    ),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Renders a Success state with six GOOD and four BAD comments and hasAuditInProgress set to true,
 * so the button shows the continue label and both section headers have non-zero counts.
 */
@Preview
@Composable
private fun Preview() {
    GenuineDiningTheme {
        // createdAt is an Instant built from a fixed UTC date and time, so the day and month shown
        // come from those fixed values run through the shared formatters.
        LastAuditView(
            state = LastAuditViewModel.LastAuditUiState(
                venueState = LastAuditViewModel.VenueState.Success(
                    venue = Venue(
                        id = 1,
                        name = "Sample Venue",
                        hasAuditInProgress = true,
                        lastAudit = Venue.LastAudit(
                            createdAt = LocalDateTime.of(2024, 1, 1, 12, 0).toInstant(ZoneOffset.UTC),
                            score = 10,
                            comments = listOf(
                                Comment(
                                    type = CommentType.GOOD,
                                    id = 1,
                                    comment = "Great customer service",
                                ),
                                Comment(
                                    type = CommentType.GOOD,
                                    id = 2,
                                    comment = "Food is delicious",
                                ),
                                Comment(
                                    type = CommentType.GOOD,
                                    id = 3,
                                    comment = "Kitchen is clean",
                                ),
                                Comment(
                                    type = CommentType.GOOD,
                                    id = 4,
                                    comment = "Price is reasonable",
                                ),
                                Comment(
                                    type = CommentType.GOOD,
                                    id = 5,
                                    comment = "Menu is great",
                                ),
                                Comment(
                                    type = CommentType.GOOD,
                                    id = 6,
                                    comment = "Friendly Staff",
                                ),
                                Comment(
                                    type = CommentType.BAD,
                                    id = 7,
                                    comment = "Gets quite busy",
                                ),
                                Comment(
                                    type = CommentType.BAD,
                                    id = 8,
                                    comment = "Parking is bad",
                                ),
                                Comment(
                                    type = CommentType.BAD,
                                    id = 9,
                                    comment = "Still in COVID times. Menus should not be on the websites by now",
                                ),
                                Comment(
                                    type = CommentType.BAD,
                                    id = 10,
                                    comment = "Price is unreasonable",
                                ),
                            )
                        )
                    ),
                )
            ),
        )
    }
}
