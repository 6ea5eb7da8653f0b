/*
 * Shows one group of audit questions for answering, built from the view model's audit and question
 * group states. Questions collects the view model's state and passes it to QuestionsView together
 * with the score and text callbacks. QuestionsView shows error dialogs for either failed state, a
 * description dialog for a tapped question, and a top bar with the venue name. Once both states
 * succeed, it adds a progress bar and a list of questions, each with a score Stepper. Until then,
 * it shows a spinner.
 */
package uk.co.torvibex.genuinedining.presentation.audit.questions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.presentation.audit.questions.QuestionsViewModel.AuditState
import uk.co.torvibex.genuinedining.presentation.audit.questions.QuestionsViewModel.QuestionGroupState
import uk.co.torvibex.genuinedining.presentation.ui.components.AuditScoreBar
import uk.co.torvibex.genuinedining.presentation.ui.components.BackButton
import uk.co.torvibex.genuinedining.presentation.ui.components.Dialog
import uk.co.torvibex.genuinedining.presentation.ui.components.ErrorDialog
import uk.co.torvibex.genuinedining.presentation.ui.components.LightStatusBars
import uk.co.torvibex.genuinedining.presentation.ui.components.LoadingSpinner
import uk.co.torvibex.genuinedining.presentation.ui.components.SecondaryButton
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

@Preview
@Composable
private fun Preview() {
    GenuineDiningTheme {}
}

@Composable
fun Questions(
    viewModel: QuestionsViewModel,
    onBackClick: () -> Unit,
) {
    // Each new emission of uiState recomposes this function, and the fresh state flows down to
    // QuestionsView.
    val state by viewModel.uiState.collectAsState()
    LightStatusBars()

    // The method references are bound to this viewModel instance, so a score or text change from
    // any item goes straight to it with the question's id.
    QuestionsView(state, onBackClick, viewModel::onScoreChange, viewModel::onTextChange)
}

@Composable
internal fun QuestionsView(
    state: QuestionsViewModel.QuestionsUiState,
    onBackClick: () -> Unit = {},
    onScoreChange: (id: Long, score: Int) -> Unit = { _, _ -> },
    onTextChange: (id: Long, text: String) -> Unit = { _, _ -> },
) {
    // The two error checks are independent, so if both states fail, both ErrorDialogs are composed
    // and each one dismisses through onBackClick.
    state.auditState.let { auditState ->
        if (auditState is AuditState.Error) {
            ErrorDialog(auditState.error, onBackClick)
        }
    }

    state.questionGroupState.let { questionGroupState ->
        if (questionGroupState is QuestionGroupState.Error) {
            ErrorDialog(questionGroupState.error, onBackClick)
        }
    }

    // The id of the question whose description is open is saved with rememberSaveable, so the
    // dialog survives recreation. A null id means no dialog.
    val showingQuestionId = rememberSaveable { mutableStateOf<Long?>(null) }

    val questionId = showingQuestionId.value
    // The dialog appears only when the group state is Success and holds a question with this id.
    // Otherwise nothing shows, but the id stays set until a dismiss clears it.
    if (questionId != null) {
        (state.questionGroupState as? QuestionGroupState.Success)?.questionGroup?.questions?.find { it.id == questionId }
            ?.let { question ->
                Dialog(
                    onDismissRequest = { showingQuestionId.value = null },
                    buttons = {
                        SecondaryButton(
                            onClick = { showingQuestionId.value = null },
                            contentColor = GenuineDiningTheme.colors.black,
                        ) {
                            Text("Got it!")
                        }
                    }
                ) {
                    Text(question.description)
                }
            }
    }

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { (state.auditState as? AuditState.Success)?.audit?.venueName?.let { Text(it) } },
                navigationIcon = { BackButton(onBackClick) },
                actions = {
                    TextButton(
                        onClick = onBackClick,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = GenuineDiningTheme.colors.dark,
                        )
                    ) {
                        Text("Submit")
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color.Transparent,
                    navigationIconContentColor = GenuineDiningTheme.colors.dark,
                    titleContentColor = GenuineDiningTheme.colors.dark,
                ),
            )
        },
        containerColor = GenuineDiningTheme.colors.lightShade,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { contentPadding ->
        val auditState = state.auditState as? AuditState.Success
        val groupState = state.questionGroupState as? QuestionGroupState.Success
        // Content needs both states to be Success. If either is loading or has failed, the spinner
        // shows instead.
        if (auditState != null && groupState != null) {
            // Only scored answers that belong to the questions of this group
            val answers = remember(auditState, groupState) {
                val questionIds = groupState.questionGroup.questions.map { question -> question.id }
                auditState.audit.answers.filter {
                    questionIds.contains(it.question.id) && it.score != null
                }
            }

            Column(modifier = Modifier.padding(contentPadding)) {
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = Margin.MEDIUM)) {
                    // Only required questions count toward the progress total. For example, 5
                    // questions with 2 optional give a total of 3.
                    val total = remember(groupState) { groupState.questionGroup.questions.count { !it.optional } }
                    // This counts only non-optional answers, to match total. Scored optional
                    // answers still add to score and maxScore below.
                    val answered = remember(answers) { answers.count { !it.question.optional } }
                    // With no scored answers, score and maxScore are null rather than 0. For
                    // example, scores 3 and 4 on questions with maxScore 5 each give 7 out of 10.
                    val score = remember(answers) {
                        if (answers.isNotEmpty()) answers.sumOf { it.score ?: 0 } else null
                    }
                    val maxScore = remember(answers) {
                        if (answers.isNotEmpty()) answers.sumOf { it.question.maxScore } else null
                    }

                    AuditScoreBar(
                        value = answered,
                        max = total,
                        numerator = score,
                        denominator = maxScore,
                        activeTrackColor = GenuineDiningTheme.colors.primary,
                    )
                }

                // The list fills the space left under the score bar.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = Margin.MEDIUM),
                    verticalArrangement = Arrangement.spacedBy(Margin.MEDIUM)
                ) {
                    val questions = groupState.questionGroup.questions
                    // Items have no key, so state remembered inside an item follows its position
                    // in the list. The answer below comes from the filtered list, so it exists
                    // only once the question has a score.
                    items(questions) { question ->
                        val answer = answers.firstOrNull { it.question.id == question.id }
                        // The field's text is kept per item and starts from the stored answer's text.
                        // Each edit updates it locally and is also passed to the view model.
                        var text by remember { mutableStateOf(auditState.audit.answers.firstOrNull { it.question.id == question.id }?.text ?: "") }
                        // Tapping the item opens its description dialog. The text stays local to
                        // the item, while the score comes from the answers on each recomposition.
                        QuestionItem(
                            question,
                            onClick = { showingQuestionId.value = question.id },
                            text = text,
                            onTextChange = { newText ->
                                text = newText
                                onTextChange(question.id, newText)
                            },
                        ) {
                            // An unanswered question passes a null score, and Stepper shows that
                            // as a greyed placeholder.
                            Stepper(answer?.score, question.maxScore) { score -> onScoreChange(question.id, score) }
                        }
                    }

                    // A trailing spacer lets the last question scroll clear of the bottom edge.
                    item {
                        Spacer(modifier = Modifier.size(Margin.LARGEST))
                    }
                }
            }
        } else {
            LoadingSpinner(modifier = Modifier.padding(contentPadding))
        }
    }
}

@Composable
private fun Stepper(
    value: Int?,
    max: Int,
    onValueChange: (score: Int) -> Unit,
) {
    // An unscored question displays 1 in grey. For example, with value null and max 5, minus sends
    // 0, plus sends 2 and tapping the number sends 1. All three set the first score.
    val score = value ?: 1
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Minus is disabled at 0 and plus at max, so steps from an in-range score stay within 0 to
        // max. If max is 0 and value is null, only minus is enabled, and it sends 0.
        IconButton(
            onClick = { onValueChange(score - 1) },
            enabled = score > 0
        ) { Text("-", style = GenuineDiningTheme.typography.title) }
        // The number can be tapped only while the question is unscored, and it has no ripple or
        // interaction tracking. Its colour turns from grey to dark once a score exists.
        Text(
            text = score.toString(),
            modifier = Modifier
                .clickable(
                    interactionSource = null,
                    indication = null,
                    enabled = value == null,
                    onClick = { onValueChange(1) },
                ),
            color = if (value != null) GenuineDiningTheme.colors.dark else GenuineDiningTheme.colors.grey,
            style = GenuineDiningTheme.typography.title,

            )
        IconButton(
            onClick = { onValueChange(score + 1) },
            enabled = score < max,
        ) { Text("+", style = GenuineDiningTheme.typography.title) }
    }
}
