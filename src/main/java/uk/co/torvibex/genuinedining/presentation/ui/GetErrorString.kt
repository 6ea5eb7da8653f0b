/*
 * Turns a failure into text for display during composition. I/O errors and unrecognised types
 * resolve to localized string resources, validation errors join their error list, and server
 * errors show their own message.
 */
package uk.co.torvibex.genuinedining.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.io.IOException
import uk.co.torvibex.bootstrap.data.network.models.DynamicValidationError
import uk.co.torvibex.bootstrap.data.network.models.ServerMessageError
import uk.co.torvibex.bootstrap.data.network.models.joinErrors
import uk.co.torvibex.genuinedining.R

@Composable
fun getErrorString(error: Throwable): String {
    // The first matching branch wins, and stringResource means this can only be called from a
    // composable.
    return when (error) {
        is IOException -> stringResource(R.string.error_not_connected)
        is DynamicValidationError -> error.errors.joinErrors()
        is ServerMessageError -> error.message
        else -> stringResource(R.string.error_unknown)
    }
}
