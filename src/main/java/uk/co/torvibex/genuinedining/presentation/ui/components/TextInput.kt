/*
 * Wraps Material 3's OutlinedTextField so every caller gets the app's border, label, text and
 * cursor colours, while the value, change callback, keyboard options, single-line flag and visual
 * transformation pass straight through. The field holds no state of its own: the caller owns the
 * text and must feed each onTextChange value back in as text, or typing will not show.
 */
package uk.co.torvibex.genuinedining.presentation.ui.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import io.sentry.compose.SentryModifier.sentryTag
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

/**
 * An outlined text field in the app's colours. The text colour is set here because the palette's
 * onSurface is white, which would not show on the white background.
 */
@Composable
fun TextInput(
    label: @Composable () -> Unit,
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // When focused, the border, label and cursor use primary; when unfocused, the border and label
    // use grey; the text is black in both states. Colours not named here keep the
    // OutlinedTextFieldDefaults values.
    OutlinedTextField(
        value = text,
        onValueChange = onTextChange,
        modifier = modifier.sentryTag("TextInput"),
        label = label,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = GenuineDiningTheme.colors.black,
            unfocusedTextColor = GenuineDiningTheme.colors.black,
            focusedBorderColor = GenuineDiningTheme.colors.primary,
            unfocusedBorderColor = GenuineDiningTheme.colors.grey,
            focusedLabelColor = GenuineDiningTheme.colors.primary,
            unfocusedLabelColor = GenuineDiningTheme.colors.grey,
            cursorColor = GenuineDiningTheme.colors.primary,
        ),
    )
}
