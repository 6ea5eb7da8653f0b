/*
 * Shows the signature step of an audit, where a drawn signature is saved together with the final
 * score. Signature collects the view model's state and decides how a save happens: it saves at
 * once if fine location is already granted, and otherwise holds the bitmap and asks for the
 * permission first. SignatureView only renders that state, through error dialogs, a score header,
 * a drawing pad, Clear and Submit buttons, or a spinner. Control runs from Submit to the stroke
 * check, then to onSaveClick and the permission gate, then to viewModel.onSave. Once completeState
 * becomes Success, onComplete is called.
 */
package uk.co.torvibex.genuinedining.presentation.audit.signature

import android.Manifest
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import uk.co.torvibex.bootstrap.ui.components.annotator.Annotator
import uk.co.torvibex.bootstrap.ui.components.annotator.AnnotatorState
import uk.co.torvibex.bootstrap.ui.theme.Margin
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.presentation.ui.components.BackButton
import uk.co.torvibex.genuinedining.presentation.ui.components.ErrorDialog
import uk.co.torvibex.genuinedining.presentation.ui.components.LoadingSpinner
import uk.co.torvibex.genuinedining.presentation.ui.components.PrimaryButton
import uk.co.torvibex.genuinedining.presentation.ui.components.SecondaryButton
import uk.co.torvibex.genuinedining.presentation.ui.theme.GenuineDiningTheme

@Composable
private fun Preview() {
    GenuineDiningTheme {
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun Signature(
    viewModel: SignatureViewModel,
    onBackClick: () -> Unit,
    onComplete: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()

    // The effect is keyed on Unit, so onComplete runs once each time the Success branch enters
    // composition. Recompositions while the state stays Success do not call it again.
    if (state.completeState is SignatureViewModel.CompleteState.Success) {
        LaunchedEffect(Unit) { onComplete() }
    }

    // Signature kept aside while the location permission is being requested
    var bitmapToSave by remember { mutableStateOf<Bitmap?>(null) }
    // The save goes ahead only if the user grants the permission. On denial the bitmap stays held,
    // and the next Submit tap asks for the permission again.
    val locationPermissionState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION) { isGranted ->
        if (isGranted) {
            bitmapToSave?.let { viewModel.onSave(bitmap = it) }
        }
    }

    SignatureView(
        state = state,
        onBackClick = onBackClick,
        onSaveClick = {
            when (locationPermissionState.status.isGranted) {
                // With permission already granted, the bitmap goes straight to the view model and
                // bitmapToSave is left alone.
                true -> viewModel.onSave(bitmap = it)
                false -> {
                    // The bitmap must be stored before the request is launched, because the result
                    // callback reads it.
                    bitmapToSave = it
                    locationPermissionState.launchPermissionRequest()
                }
            }
        },
        onDismissError = viewModel::onDismissError,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SignatureView(
    state: SignatureViewModel.SignatureUiState,
    onBackClick: () -> Unit = {},
    onSaveClick: (Bitmap) -> Unit = {},
    onDismissError: () -> Unit = {},
) {
    // The audit error and the completion error are checked separately, so both dialogs can show at
    // once. Both dismiss through the same onDismissError.
    if (state.auditState is SignatureViewModel.AuditState.Error) {
        ErrorDialog(
            error = state.auditState.error,
            onDismiss = onDismissError,
        )
    }

    if (state.completeState is SignatureViewModel.CompleteState.Error) {
        ErrorDialog(
            error = state.completeState.error,
            onDismiss = onDismissError,
        )
    }

    // The state is remembered without keys, so strokes survive recomposition but are lost when the
    // composable leaves composition. It starts as a 300 by 300 bitmap with a white background and
    // a black drawing colour.
    val annotatorState = remember {
        AnnotatorState(imageBitmap = ImageBitmap(width = 300, height = 300)).apply {
            setBackgroundColor(Color.White)
            color = Color.Black
        }
    }
    // This uses rememberSaveable, so the empty-signature dialog stays open across configuration
    // changes.
    var showRequiredDialog by rememberSaveable { mutableStateOf(false) }

    if (showRequiredDialog) {
        ErrorDialog(
            error = stringResource(id = R.string.signature_empty),
            onDismiss = { showRequiredDialog = false },
        )
    }
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    (state.auditState as? SignatureViewModel.AuditState.Success)?.audit?.venueName?.let {
                        Text(text = it)
                    }
                },
                navigationIcon = {
                    BackButton(onClick = onBackClick)
                },
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { innerPadding ->
        if (state.auditState is SignatureViewModel.AuditState.Success && state.completeState is SignatureViewModel.CompleteState.Idle) {
            // The audit is read only inside this branch, where auditState is known to be Success
            // and completeState is Idle.
            val audit = state.auditState.audit

            Column(modifier = Modifier.padding(innerPadding)) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = GenuineDiningTheme.colors.primary)
                        .padding(horizontal = Margin.MEDIUM)
                        .padding(bottom = Margin.MEDIUM),
                ) {
                    // Answers without a score count as 0, and both sums are recomputed only when
                    // auditState changes. For example, scores 3, null and 5 with question maxima
                    // of 5 each give 8 and 15, shown as "8/ 15".
                    val score = remember(state.auditState) { audit.answers.sumOf { answer -> answer.score ?: 0 } }
                    val maxScore = remember(state.auditState) { audit.answers.sumOf { answer -> answer.question.maxScore } }

                    Text(
                        text = buildAnnotatedString {
                            withStyle(style = GenuineDiningTheme.typography.sectionScore.toSpanStyle()) {
                                // Only the score number takes the sectionScore span style. The "/
                                // max" part keeps the heading2 style.
                                append("$score")
                            }

                            append("/ $maxScore")
                        },
                        style = GenuineDiningTheme.typography.heading2,
                        color = GenuineDiningTheme.colors.white,
                    )
                    Text(
                        text = stringResource(id = R.string.the_final_audit_score),
                        color = GenuineDiningTheme.colors.white,
                    )
                }

                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(Margin.MEDIUM),
                    verticalArrangement = Arrangement.spacedBy(Margin.MEDIUM),
                ) {
                    Text(
                        text = stringResource(id = R.string.sign_here),
                        style = GenuineDiningTheme.typography.headline,
                    )

                    Annotator(
                        modifier = Modifier.fillMaxWidth(),
                        annotatorState = annotatorState,
                    )

                    // The background colour is set again after the strokes are cleared, so the pad
                    // keeps the same white base it was created with.
                    SecondaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            annotatorState.clearAnnotations()
                            annotatorState.setBackgroundColor(Color.White)
                        },
                    ) { Text(text = stringResource(id = R.string.clear)) }

                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            when { // TODO: find a better way to validate signature for null
                                // canUndo stands in for "something was drawn". If there is any
                                // undoable stroke, the pad's bitmap is passed on; otherwise the
                                // required-signature dialog opens and nothing is saved.
                                annotatorState.canUndo() -> onSaveClick(annotatorState.getBitmap())
                                else -> showRequiredDialog = true
                            }
                        },
                    ) { Text(text = stringResource(id = R.string.submit)) }

                    // The Scaffold's content insets are zeroed, so this spacer is what keeps the
                    // buttons above the navigation bar.
                    Spacer(modifier = Modifier.navigationBarsPadding())
                }
            }
        } else {
            // The spinner shows whenever the audit is not in Success or completeState is not Idle.
            // That includes the error states, where the error dialog is drawn over it.
            LoadingSpinner(modifier = Modifier.padding(innerPadding))
        }
    }
}
