/*
 * Holds composable lambdas stored as single shared values: a preview that renders SignatureView
 * with a fixed successful state, and two text labels for row-scoped content slots. Each label
 * reads its text from string resources.
 */
package uk.co.torvibex.genuinedining.presentation.audit.signature

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.time.Instant
import uk.co.torvibex.genuinedining.R
import uk.co.torvibex.genuinedining.data.app.model.Audit

// Preview content: a successfully loaded, empty audit
internal val signaturePreview: @Composable () -> Unit = @Composable {

    // Without remember, this is read again on every composition, so the audit's timestamp is
    // whatever the current time is.
    val instant = Instant.now()
    SignatureView(
        SignatureViewModel.SignatureUiState(
            SignatureViewModel.AuditState.Success(
                Audit(
                    1L,
                    "Test Venue",
                    instant,
                    emptyList(),
                    emptyList(),
                    emptyList(),
                )
            )
        )
    )

}

/**
 * The RowScope receiver lets this lambda be passed wherever row-scoped content is expected.
 */
internal val clearSignatureLabel: @Composable RowScope.() -> Unit = @Composable {

    Text(text = stringResource(id = R.string.clear_signature))

}

internal val saveLabel: @Composable RowScope.() -> Unit = @Composable {

    Text(text = stringResource(id = R.string.save))

}
