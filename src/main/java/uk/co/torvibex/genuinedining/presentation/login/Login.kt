/*
 * Shows the login screen from LoginViewModel's state and sends user input back to it. Login
 * collects uiState and wires the view model's handlers into LoginView, which keeps no state apart
 * from the two text fields' local copies, so the preview can call it with a plain LoginUiState.
 * LoginView picks its body by loginState: a spinner while Loading or after Success, otherwise the
 * form. An Error state also shows a dialog, and dismissing it calls onDismissError.
 */
package uk.co.torvibex.genuinedining.presentation.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import io.sentry.compose.SentryModifier.sentryTag
import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.presentation.login.LoginViewModel.LoginState
import uk.co.torvibex.genuinedining.presentation.login.LoginViewModel.LoginUiState
import uk.co.torvibex.genuinedining.presentation.ui.components.ErrorDialog
import uk.co.torvibex.genuinedining.presentation.ui.components.LoadingSpinner
import uk.co.torvibex.genuinedining.presentation.ui.components.PrimaryButton
import uk.co.torvibex.genuinedining.presentation.ui.components.SecondaryButton
import uk.co.torvibex.genuinedining.presentation.ui.components.TextInput
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

/**
 * Renders the default LoginUiState with every callback left as a no-op.
 */
@Preview
@Composable
private fun Preview() {
    GenuineDiningTheme {
        LoginView(LoginUiState())
    }
}

/**
 * The login screen. A successful login is followed by the navigation, which listens for it, so
 * this screen only hands on the typed email when forgot password is tapped.
 */
@Composable
fun Login(
    viewModel: LoginViewModel,
    onForgotPasswordClick: (String) -> Unit,
) {
    // collectAsState recomposes Login on each new state, so state is the latest one whenever the
    // callbacks below are rebuilt.
    val state by viewModel.uiState.collectAsState()
    // The view model handlers are method references remembered per viewModel, so they stay the
    // same objects across recompositions; the forgot-password lambda is rebuilt on each pass and
    // captures the current state.email.
    LoginView(
        state = state,
        onEmailChange = remember(viewModel) { viewModel::onEmailChange },
        onPasswordChange = remember(viewModel) { viewModel::onPasswordChange },
        onLogin = remember(viewModel) { viewModel::login },
        onForgotPasswordClick = { onForgotPasswordClick(state.email) },
        onDismissError = remember(viewModel) { viewModel::onDismissError },
    )
}

@Composable
fun LoginView(
    state: LoginUiState,
    onEmailChange: (String) -> Unit = {},
    onPasswordChange: (String) -> Unit = {},
    onLogin: () -> Unit = {},
    onForgotPasswordClick: () -> Unit = {},
    onDismissError: () -> Unit = {},
) {
    // The dialog is drawn next to the Scaffold rather than in place of it; since Error is neither
    // Loading nor Success, the form stays underneath.
    if (state.loginState is LoginState.Error) {
        ErrorDialog(error = state.loginState.error, onDismiss = onDismissError)
    }

    // Local copies, seeded once from the state, keep the fields in step with the keyboard; each
    // keystroke is also handed to the view model.
    var email by remember { mutableStateOf(state.email) }
    var password by remember { mutableStateOf(state.password) }
    // Scaffold hands contentPadding for the top app bar to its body, and both bodies below apply
    // it so nothing is drawn under the bar.
    Scaffold(
        modifier = Modifier.sentryTag("LoginView"),
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(stringResource(R.string.app_name)) },
            )
        },
    ) { contentPadding ->
        if (state.loginState is LoginState.Loading || state.loginState is LoginState.Success) {
            // Success also shows the spinner, so the form stays hidden until navigation replaces
            // the screen.
            LoadingSpinner(Modifier.padding(contentPadding))
        } else {
            // verticalScroll is applied before the paddings, so the padding scrolls with the
            // fields and the buttons stay reachable on a short screen.
            Column(
                modifier = Modifier.sentryTag("LoginView").verticalScroll(rememberScrollState()).padding(contentPadding).padding(Margin.MEDIUM),
                verticalArrangement = Arrangement.spacedBy(Margin.MEDIUM),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // KeyboardType.Email asks for an email keyboard layout, and singleLine keeps the
                // address on one line.
                TextInput(
                    label = { Text(stringResource(R.string.email)) },
                    text = email,
                    onTextChange = {
                        email = it
                        onEmailChange(it)
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email, imeAction = ImeAction.Next,
                    ),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                // The keyboard's Done action logs in, the same as the button below.
                TextInput(
                    label = { Text(stringResource(R.string.password)) },
                    text = password,
                    onTextChange = {
                        password = it
                        onPasswordChange(it)
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password, imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { onLogin() },
                    ),
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    modifier = Modifier.fillMaxWidth(),
                )
                // Takes no arguments: login works from the email and password the view model has
                // already been sent keystroke by keystroke.
                PrimaryButton(
                    onClick = onLogin,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.login))
                }
                // LoginView's callback takes no argument; Login's wrapper adds the current email
                // before calling out.
                SecondaryButton(
                    onClick = onForgotPasswordClick,
                ) {
                    Text(stringResource(R.string.forgot_password))
                }
            }
        }
    }
}
