/*
 * Holds ready-made composable lambdas for the questions screen: a preview that renders
 * QuestionsView from hand-built sample state, plus small labels, icons and a spacer. Each lambda
 * is created once as a property of one object, so the same instance is handed out each time it is
 * read, unless something reassigns the var. The lambdas share no state; at composition each one
 * reads only string and drawable resources and the GenuineDiningTheme colours and typography.
 */
package uk.co.torvibex.genuinedining.presentation.audit.questions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import java.time.Instant
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.data.app.model.Answer
import uk.co.torvibex.genuinedining.data.app.model.Audit
import uk.co.torvibex.genuinedining.data.app.model.Comment
import uk.co.torvibex.genuinedining.data.app.model.Photo
import uk.co.torvibex.genuinedining.data.app.model.Question
import uk.co.torvibex.genuinedining.data.app.model.QuestionGroup
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

/**
 * In the preview, both states are Success, so no loading or error branch is shown. The sample
 * audit answers only question 1, while the sample group lists questions 1 and 2. Instant.now()
 * runs each time the preview lambda composes, so the audit timestamp changes on every run.
 */
internal object ComposableSingletonsQuestions {
    // Questions screen filled with sample audit and question group data
    internal var questionsPreview: @Composable () -> Unit =
        {
            val uiState = QuestionsViewModel.QuestionsUiState(
                QuestionsViewModel.AuditState.Success(
                    Audit(
                        1L,
                        "Test Venue",
                        Instant.now(),
                        emptyList<Comment>(),
                        emptyList<Photo>(),
                        listOf(
                            Answer(
                                Question(
                                    1L,
                                    "Test Question",
                                    "Test Question",
                                    5,
                                    false,
                                    false
                                ),
                                3,
                                null
                            )
                        )
                    )
                ),
                QuestionsViewModel.QuestionGroupState.Success(
                    QuestionGroup(
                        1L,
                        "Test Question Group",
                        listOf(
                            Question(
                                1L,
                                "Test Question",
                                "Test Question",
                                5,
                                false,
                                false
                            ),
                            Question(
                                2L,
                                "Test Question 2",
                                "Test Question 2",
                                5,
                                false,
                                false
                            )
                        )
                    )
                )
            )

            QuestionsView(
                uiState,
            )
        }

    /**
     * The RowScope receiver lets this be passed as the content of a composable that takes a
     * RowScope content lambda, such as a Material3 Button. It sets no style, so the text takes
     * whatever style that surrounding composable provides.
     */
    internal var okLabel: @Composable RowScope.() -> Unit =
        {
            Text(stringResource(R.string.ok))
        }

    /**
     * Unlike okLabel, this label sets the theme's body typography itself, so its look does not
     * depend on the surrounding text style.
     */
    internal var doneLabel: @Composable RowScope.() -> Unit =
        {
            Text(
                stringResource(R.string.done),
                style = GenuineDiningTheme.typography.body
            )
        }

    /**
     * A null contentDescription makes accessibility services skip the icon. The tint uses the
     * theme primary colour, not the drawable's own colour.
     */
    internal var infoIcon: @Composable () -> Unit =
        {
            Icon(
                painterResource(R.drawable.ic_info),
                contentDescription = null,
                tint = GenuineDiningTheme.colors.primary
            )
        }

    /**
     * The LazyItemScope receiver fits an item block of a lazy list. navigationBarsPadding gives
     * the empty Spacer the height of the navigation bar inset, so the list content above it can
     * scroll clear of that bar.
     */
    internal var navigationBarSpacer: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.navigationBarsPadding())
        }

    /**
     * Has no contentDescription, like infoIcon, so any label must come from the control that holds
     * the icon.
     */
    internal var minusIcon: @Composable () -> Unit =
        {
            Icon(
                painterResource(R.drawable.ic_minus),
                contentDescription = null,
                tint = GenuineDiningTheme.colors.primary
            )
        }

    /**
     * Same tint and accessibility handling as minusIcon; only the drawable differs.
     */
    internal var plusIcon: @Composable () -> Unit =
        {
            Icon(
                painterResource(R.drawable.ic_plus),
                contentDescription = null,
                tint = GenuineDiningTheme.colors.primary
            )
        }
}
