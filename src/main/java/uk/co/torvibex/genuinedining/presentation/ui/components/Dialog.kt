package uk.co.torvibex.genuinedining.presentation.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.sentry.compose.SentryModifier.sentryTag
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.presentation.ui.getErrorString
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

/**
 * A dialog showing [content] above its [buttons]. The colours are set here because the palette's
 * onSurface is white, which would not show on the dialog's white container.
 */
@Composable
fun Dialog(
    onDismissRequest: () -> Unit,
    buttons: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    AlertDialog(
        modifier = Modifier.sentryTag("Dialog"),
        onDismissRequest = onDismissRequest,
        confirmButton = buttons,
        text = content,
        containerColor = GenuineDiningTheme.colors.white,
        titleContentColor = GenuineDiningTheme.colors.black,
        textContentColor = GenuineDiningTheme.colors.black,
    )
}

/**
 * A dialog with a [title], a [dialogText] and one [button]. By default a tap outside it does
 * nothing, so the button is its only way out.
 */
@Composable
fun Dialog(
    button: @Composable () -> Unit,
    title: @Composable () -> Unit,
    dialogText: @Composable () -> Unit,
    onDismissRequest: () -> Unit = {},
) {
    AlertDialog(
        modifier = Modifier.sentryTag("Dialog"),
        onDismissRequest = onDismissRequest,
        confirmButton = button,
        title = title,
        text = dialogText,
        containerColor = GenuineDiningTheme.colors.white,
        titleContentColor = GenuineDiningTheme.colors.black,
        textContentColor = GenuineDiningTheme.colors.black,
    )
}

/**
 * Shows the message [getErrorString] gives for [error]; OK or a tap outside calls [onDismiss].
 */
@Composable
fun ErrorDialog(
    error: Throwable,
    onDismiss: () -> Unit,
) {
    ErrorDialog(error = getErrorString(error), onDismiss = onDismiss)
}

/**
 * Shows [error] under the "Error" title; OK or a tap outside calls [onDismiss].
 */
@Composable
fun ErrorDialog(
    error: String,
    onDismiss: () -> Unit,
) {
    Dialog(
        button = {
            SecondaryButton(
                onClick = onDismiss,
                contentColor = GenuineDiningTheme.colors.black,
            ) {
                Text(stringResource(R.string.ok))
            }
        },
        title = { Text(stringResource(R.string.error)) },
        dialogText = { Text(error) },
        onDismissRequest = onDismiss,
    )
}
