/*
 * Drives the password-reset screen. ForgotPassword collects the view model's UI state and passes
 * it, along with the view model's handlers, to the stateless ForgotPasswordView. The preview
 * drives that view with default state instead. Each typed email goes into local field state and to
 * onEmailChange, and both the button and the keyboard Done action call onReset. The view shows an
 * error dialog on Error, a spinner on Loading or Success, and the form otherwise. On Success the
 * wrapper adds a dialog whose Done button calls onSent.
 */
package uk.co.torvibex.genuinedining.presentation.forgotPassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview

import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.presentation.forgotPassword.ForgotPasswordViewModel.ForgotPasswordState
import uk.co.torvibex.genuinedining.presentation.forgotPassword.ForgotPasswordViewModel.ForgotPasswordUiState
import uk.co.torvibex.genuinedining.presentation.ui.components.BackButton
import uk.co.torvibex.genuinedining.presentation.ui.components.Dialog
import uk.co.torvibex.genuinedining.presentation.ui.components.ErrorDialog
import uk.co.torvibex.genuinedining.presentation.ui.components.LoadingSpinner
import uk.co.torvibex.genuinedining.presentation.ui.components.PrimaryButton
import uk.co.torvibex.genuinedining.presentation.ui.components.SecondaryButton
import uk.co.torvibex.genuinedining.presentation.ui.components.TextInput
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

/**
 * Renders the view with a default ForgotPasswordUiState and the no-op default callbacks, so no
 * view model is needed.
 */
@Preview
@Composable
private fun Preview() {
    GenuineDiningTheme {
        ForgotPasswordView(ForgotPasswordUiState())
    }
}
@Composable
fun ForgotPassword(
    viewModel: ForgotPasswordViewModel,
    onBackClick: () -> Unit,
    onSent: () -> Unit,
) {
    // Reading the collected state here means every new emission from uiState recomposes this
    // function with the latest value.
    val state = viewModel.uiState.collectAsState().value
    // This dialog is drawn on top of ForgotPasswordView. In the Success state the view shows a
    // spinner, so the form is hidden while the dialog is up, and the screen is left only through
    // onSent.
    if (state.forgotPasswordState is ForgotPasswordState.Success) {
        Dialog(
            button = {
                SecondaryButton(
                    onClick = onSent,
                    contentColor = GenuineDiningTheme.colors.black,
                ) {
                    Text(stringResource(R.string.done))
                }
            },
            title = {
                Text(stringResource(R.string.reset_password))
            },
            dialogText = {
                Text(stringResource(R.string.password_reset_email_sent))
            },
        )
    }
    ForgotPasswordView(
        state = state,
        onBackClick = onBackClick,
        onEmailChange = remember(viewModel) { viewModel::onEmailChange },
        onReset = remember(viewModel) { viewModel::reset },
        onDismissError = remember(viewModel) { viewModel::onDismissError },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForgotPasswordView(
    state: ForgotPasswordUiState,
    onBackClick: () -> Unit = {},
    onEmailChange: (String) -> Unit = {},
    onReset: () -> Unit = {},
    onDismissError: () -> Unit = {},
) {
    // The dialog is shown for as long as the state stays Error, with the form still composed
    // beneath it.
    if (state.forgotPasswordState is ForgotPasswordState.Error) {
        ErrorDialog(error = state.forgotPasswordState.error, onDismiss = onDismissError)
    }

    // The field text is seeded from state.email only on first composition. Later changes to
    // state.email do not overwrite it, so keystrokes are held here and also forwarded through
    // onEmailChange.
    var email by remember {
        mutableStateOf(state.email)
    }
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                navigationIcon = { BackButton(onBackClick) },
                title = {
                    Text(stringResource(R.string.reset_password))
                },
            )
        },
    ) { contentPadding ->
        if (state.forgotPasswordState is ForgotPasswordState.Loading ||
            state.forgotPasswordState is ForgotPasswordState.Success
        ) {
            // Success also lands here, which keeps the form hidden behind the success dialog drawn
            // by ForgotPassword.
            LoadingSpinner(Modifier.padding(contentPadding))
        } else {
            // The padding is applied after verticalScroll, so both the scaffold insets and the
            // margin scroll along with the content.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).padding(contentPadding).padding(Margin.MEDIUM),
                verticalArrangement = Arrangement.spacedBy(Margin.MEDIUM),
                horizontalAlignment = Alignment.Start,
            ) {
                TextInput(
                    label = { Text(stringResource(R.string.email)) },
                    text = email,
                    onTextChange = {
                        email = it
                        onEmailChange(it)
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email, imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { onReset() },
                    ),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                PrimaryButton(
                    onClick = onReset,
                ) {
                    Text(stringResource(R.string.reset_password))
                }
            }
        }
    }
}
