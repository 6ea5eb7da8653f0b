/*
 * Drives the signature screen through two parts of one state: auditState follows the repository's
 * flow for the audit, and completeState moves from Idle to Loading and then to Success or Error as
 * onSave runs. onSave writes the bitmap to a PNG in the app's files directory, waits for a
 * location fix, and passes both to the repository's complete call before starting a full sync.
 * onDismissError puts completeState back to Idle, the only state in which onSave runs again.
 */
package uk.co.torvibex.genuinedining.presentation.audit.signature

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import androidx.compose.runtime.Immutable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import java.io.File
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import uk.co.torvibex.genuinedining.data.app.model.Audit
import uk.co.torvibex.genuinedining.data.repository.audit.AuditRepository
import uk.co.torvibex.genuinedining.data.sync.SyncHelper
import uk.co.torvibex.genuinedining.presentation.audit.AuditViewModel

/**
 * Completes an audit: the signature is saved as a file, the device's location is read, and the
 * completed audit is handed to the sync.
 */
class SignatureViewModel(
    private val auditId: Long,
    private val auditRepository: AuditRepository,
    private val fusedLocationProviderClient: FusedLocationProviderClient,
    private val application: Application,
    private val syncHelper: SyncHelper,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    private val _uiState = MutableStateFlow(SignatureUiState())
    val uiState: StateFlow<SignatureUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch(ioDispatcher) {
            auditRepository.show(auditId)
                .catch { e -> _uiState.update { it.copy(auditState = AuditState.Error(e)) } }
                .collect { audit ->
                    // Once completed and synced the audit is deleted; the last state stays then.
                    audit?.let { _uiState.update { it.copy(auditState = AuditState.Success(audit)) } }
                }
        }
    }

    /**
     * Only an idle screen saves, so a second tap while completing sends nothing.
     */
    fun onSave(bitmap: Bitmap) {
        if (_uiState.value.completeState !is CompleteState.Idle) return
        // Loading is set before the launch, so the guard above already sees it for any later call,
        // even before the coroutine has started.
        _uiState.update { it.copy(completeState = CompleteState.Loading) }

        viewModelScope.launch(ioDispatcher) {
            try {
                // The signature goes in the directory named by AuditViewModel.PHOTO_DIRECTORY;
                // mkdirs creates it on first use and does nothing when it exists.
                val directory = File(application.filesDir, AuditViewModel.PHOTO_DIRECTORY).apply { mkdirs() }
                // A random UUID in the name gives each attempt its own file, so a retry after an
                // error writes a new file instead of reusing the old one.
                val file = File(directory, "signature-${UUID.randomUUID()}.png")
                // PNG is lossless, so the quality argument of 100 does not change the output.
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

                // currentLocation() suspends until the fused provider answers; a missing fix or a
                // failure throws here, so complete is skipped and the catch below sets Error.
                auditRepository.complete(auditId, currentLocation(), Uri.fromFile(file))
                // Success is set once complete returns, before the sync starts.
                _uiState.update { it.copy(completeState = CompleteState.Success) }
                syncHelper.fullSync()
            } catch (e: Throwable) {
                // A throw from the file write, the location lookup, complete or the sync lands
                // here; the screen has to call onDismissError before onSave can run again.
                _uiState.update { it.copy(completeState = CompleteState.Error(e)) }
            }
        }
    }

    fun onDismissError() {
        _uiState.update { it.copy(completeState = CompleteState.Idle) }
    }

    // The screen asks for the location permission before saving.
    @SuppressLint("MissingPermission")
    private suspend fun currentLocation(): Location = suspendCancellableCoroutine { continuation ->
        fusedLocationProviderClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
            .addOnSuccessListener { location ->
                if (location != null) {
                    continuation.resume(location)
                } else {
                    // A successful task with no fix becomes an IllegalStateException, so the
                    // function never returns a null Location.
                    continuation.resumeWithException(IllegalStateException("No location available"))
                }
            }
            .addOnFailureListener { continuation.resumeWithException(it) }
    }

    @Immutable
    data class SignatureUiState(
        val auditState: AuditState = AuditState.Loading,
        val completeState: CompleteState = CompleteState.Idle,
    )

    sealed interface AuditState {
        data object Loading : AuditState

        @Immutable
        data class Success(val audit: Audit) : AuditState

        @Immutable
        data class Error(val error: Throwable) : AuditState
    }

    sealed interface CompleteState {
        data object Idle : CompleteState
        data object Loading : CompleteState
        data object Success : CompleteState

        @Immutable
        data class Error(val error: Throwable) : CompleteState
    }
}
