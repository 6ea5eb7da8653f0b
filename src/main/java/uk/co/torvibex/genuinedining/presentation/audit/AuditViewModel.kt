package uk.co.torvibex.genuinedining.presentation.audit

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.Immutable
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.torvibex.genuinedining.data.app.model.QuestionGroup
import uk.co.torvibex.genuinedining.data.database.model.PhotoEntity
import uk.co.torvibex.genuinedining.data.repository.audit.AuditRepository
import uk.co.torvibex.genuinedining.data.repository.photo.PhotoRepository
import uk.co.torvibex.genuinedining.data.app.model.Audit as AuditModel
import uk.co.torvibex.genuinedining.presentation.Audit as AuditRoute

/**
 * The audit hub for a venue: continues the venue's audit in progress, or starts one for the venue
 * and schedule of the route.
 */
class AuditViewModel(
    private val route: AuditRoute,
    private val auditRepository: AuditRepository,
    private val photoRepository: PhotoRepository,
    private val application: Application,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AuditUiState())
    val uiState: StateFlow<AuditUiState> = _uiState.asStateFlow()

    // The file the camera is writing to, kept until its result comes back
    private var pendingPhoto: File? = null

    init {
        viewModelScope.launch(ioDispatcher) {
            // Only one audit per venue is in progress, so an existing one is continued.
            if (!auditRepository.hasInProgress(route.venueId)) {
                auditRepository.store(route.venueId, route.scheduleId)
            }
            // Null once the audit is completed; the last state stays until the hub is left.
            auditRepository.showForVenue(route.venueId)
                .filterNotNull()
                .catch { e -> _uiState.update { it.copy(auditState = AuditState.Error(e)) } }
                .collect { audit -> _uiState.update { it.copy(auditState = AuditState.Success(audit)) } }
        }
        viewModelScope.launch(ioDispatcher) {
            auditRepository.questionGroupsIndex()
                .catch { e -> _uiState.update { it.copy(questionGroupsState = QuestionGroupsState.Error(e)) } }
                .collect { groups -> _uiState.update { it.copy(questionGroupsState = QuestionGroupsState.Success(groups)) } }
        }
    }

    /**
     * A new file in the app's photo directory for the camera to write to, as a content Uri the
     * camera app may open.
     */
    fun newPhotoUri(): Uri {
        val directory = File(application.filesDir, PHOTO_DIRECTORY).apply { mkdirs() }
        val file = File(directory, "${UUID.randomUUID()}.jpg")
        pendingPhoto = file
        return FileProvider.getUriForFile(application, "${application.packageName}.fileprovider", file)
    }

    /**
     * Stores the photo the camera took; a cancelled picture leaves nothing behind.
     */
    fun onPhotoTaken(success: Boolean) {
        val file = pendingPhoto ?: return
        pendingPhoto = null
        val audit = (_uiState.value.auditState as? AuditState.Success)?.audit
        viewModelScope.launch(ioDispatcher) {
            if (success && audit != null && file.length() > 0) {
                photoRepository.store(PhotoEntity(id = 0, auditId = audit.id, localUri = Uri.fromFile(file).toString(), remotePath = null))
            } else {
                file.delete()
            }
        }
    }

    /**
     * Deletes the photo at [index] of the audit's photos, as the gallery shows them.
     */
    fun onDeletePhoto(index: Int) {
        val photo = (_uiState.value.auditState as? AuditState.Success)?.audit?.photos?.getOrNull(index) ?: return
        viewModelScope.launch(ioDispatcher) {
            photoRepository.delete(photo.id)
            photo.localUri.path?.let { File(it).delete() }
        }
    }

    @Immutable
    data class AuditUiState(
        val auditState: AuditState = AuditState.Loading,
        val questionGroupsState: QuestionGroupsState = QuestionGroupsState.Loading,
    )

    sealed interface AuditState {
        data object Loading : AuditState

        @Immutable
        data class Success(val audit: AuditModel) : AuditState

        @Immutable
        data class Error(val error: Throwable) : AuditState
    }

    sealed interface QuestionGroupsState {
        data object Loading : QuestionGroupsState

        @Immutable
        data class Success(val questionGroups: List<QuestionGroup>) : QuestionGroupsState

        @Immutable
        data class Error(val error: Throwable) : QuestionGroupsState
    }

    companion object {
        // Cleared on logout (AccountRepositoryImpl)
        const val PHOTO_DIRECTORY = "audit_photos"
    }
}
