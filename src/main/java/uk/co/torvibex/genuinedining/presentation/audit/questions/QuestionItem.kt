/*
 * Lays out one question as a white card. The top row holds the tappable question text with its
 * info icon, plus a slot for the caller's score control; below it sits an optional free-text
 * field. It keeps no state: the text and its changes come from the caller, which also decides what
 * a tap on the question does.
 */
package uk.co.torvibex.genuinedining.presentation.audit.questions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import io.sentry.compose.SentryModifier.sentryTag
import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.data.app.model.Question
import uk.co.torvibex.genuinedining.presentation.ui.components.TextInput
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

/**
 * One question: its text with the info icon (a tap calls [onClick], which shows the description),
 * the [stepper] for its score, and a text field when the question has one.
 */
@Composable
fun QuestionItem(
    question: Question,
    onClick: () -> Unit,
    text: String,
    onTextChange: (String) -> Unit,
    stepper: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .sentryTag("QuestionItem")
            .fillMaxWidth()
            .background(GenuineDiningTheme.colors.white, RoundedCornerShape(Margin.SMALL))
            .padding(Margin.MEDIUM),
        verticalArrangement = Arrangement.spacedBy(Margin.SMALL),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only the text and the icon form the tap target, so taps on the stepper reach the
            // stepper alone. weight(1f) gives this part whatever width the stepper leaves.
            Row(
                modifier = Modifier.weight(1f).clickable(onClick = onClick),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Margin.SMALL),
            ) {
                // weight with fill = false lets long text wrap, while short text keeps the icon
                // right beside it instead of pushed to the far edge.
                Text(
                    text = question.question,
                    modifier = Modifier.weight(1f, fill = false),
                    color = GenuineDiningTheme.colors.dark,
                    style = GenuineDiningTheme.typography.body,
                )
                Icon(
                    painterResource(R.drawable.ic_info),
                    contentDescription = null,
                    tint = GenuineDiningTheme.colors.primary,
                )
            }
            // The caller's score control, drawn at its own width at the end of the row.
            stepper()
        }
        // The field is shown only when the question has optionalTextField. Otherwise text is still
        // passed in but never shown.
        if (question.optionalTextField) {
            // The empty label lambda gives the field no label.
            TextInput(
                label = {},
                text = text,
                onTextChange = onTextChange,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
