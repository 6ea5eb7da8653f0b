/*
 * Audit data for the app, built on AuditDao, VenueApi, QuestionApi and S3. Local methods write new
 * audits, answers, comments and completion to the database. Network methods push a finished audit
 * and its signature and pull question groups. Flows map database rows to the app's models as the
 * tables change. networkStoreSignature records the remote path that asStoreAuditRequest sends as
 * signaturePath, so it must run before networkStore or the request carries an empty path.
 */
package uk.co.torvibex.genuinedining.data.repository.audit

import android.app.Application
import android.location.Location
import android.net.Uri
import aws.sdk.kotlin.services.s3.S3Client
import java.io.FileNotFoundException
import java.io.IOException
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import uk.co.torvibex.bootstrap.data.network.models.handleServerError
import uk.co.torvibex.genuinedining.data.AppFileProvider
import uk.co.torvibex.genuinedining.data.app.model.Audit
import uk.co.torvibex.genuinedining.data.app.model.QuestionGroup
import uk.co.torvibex.genuinedining.data.database.dao.AuditDao
import uk.co.torvibex.genuinedining.data.database.model.AnswerEntity
import uk.co.torvibex.genuinedining.data.database.model.AuditEntity
import uk.co.torvibex.genuinedining.data.database.model.AuditWithRelations
import uk.co.torvibex.genuinedining.data.database.model.CommentEntity
import uk.co.torvibex.genuinedining.data.network.model.response.NetworkQuestionGroup
import uk.co.torvibex.genuinedining.data.network.request.QuestionApi
import uk.co.torvibex.genuinedining.data.network.request.VenueApi

class AuditRepositoryImpl(
    private val venueApi: VenueApi,
    private val questionApi: QuestionApi,
    private val auditDao: AuditDao,
    private val application: Application,
    private val s3Client: S3Client
) : AuditRepository {

    // #########################################
    // ################ LOCAL ##################
    // #########################################

    override fun hasInProgress(venueId: Long): Boolean = auditDao.hasInProgress(venueId)

    /**
     * createdAt is ISO 8601 UTC text, which asAudit parses back and which seeds the upload uuid.
     * With no signature the audit counts as in progress.
     */
    override fun store(venueId: Long, scheduleId: Long?) {
        // An id of 0 makes the database assign one.
        auditDao.store(
            AuditEntity(
                id = 0,
                venueId = venueId,
                scheduleId = scheduleId,
                createdAt = Instant.now().toString(),
                latitude = null,
                longitude = null,
                localSignatureUri = null,
                remoteSignaturePath = null,
                completedAt = null,
                hasSynced = false,
                hasFailedSync = false
            )
        )
    }

    override fun getAuditsToSync(): List<AuditWithRelations> = auditDao.getAuditsToSync()

    override fun deleteOldQuestionGroups(ids: List<Long>) {
        auditDao.deleteOldQuestionGroups(ids)
    }

    /**
     * The group is stored before its questions, and pruning runs last, against the ids just
     * stored.
     */
    override fun storeQuestionGroup(questionGroup: NetworkQuestionGroup) {
        auditDao.run {
            storeQuestionGroup(questionGroup.asEntity())
            questionGroup.questions.forEach { storeQuestion(it.asEntity()) }
            // Questions the server no longer sends for this group are dropped.
            deleteOldQuestions(questionGroup.id, questionGroup.questions.map { it.id })
        }
    }

    override fun storeComment(comment: CommentEntity) {
        auditDao.storeComment(comment)
    }

    override fun updateComment(commentId: Long, comment: String) {
        auditDao.updateComment(commentId, comment)
    }

    /**
     * updateScore and updateText read the current answer first, so setting one keeps the other: a
     * score of 3 on an answer with text "ok" stores both.
     */
    override fun updateScore(auditId: Long, questionId: Long, score: Int) {
        auditDao.storeAnswer(answerFor(auditId, questionId).copy(score = score))
    }

    override fun updateText(auditId: Long, questionId: Long, text: String) {
        auditDao.storeAnswer(answerFor(auditId, questionId).copy(text = text))
    }

    /**
     * The stored answer, or a new one (id 0) when the question has none yet.
     */
    private fun answerFor(auditId: Long, questionId: Long): AnswerEntity =
        auditDao.getAnswerForQuestion(auditId, questionId)
            ?: AnswerEntity(id = 0, auditId = auditId, questionId = questionId, score = null, text = null)

    /**
     * The location is split into latitude and longitude, and the signature Uri is passed as text.
     */
    override fun complete(auditId: Long, location: Location, signature: Uri) {
        auditDao.complete(auditId, location.latitude, location.longitude, signature.toString())
    }

    override fun delete(audit: AuditWithRelations) {
        auditDao.delete(audit.audit.id)
    }

    override fun markAsFailed(auditId: Long) {
        auditDao.markAsFailed(auditId)
    }

    // #########################################
    // ############### NETWORK #################
    // #########################################

    @Throws(IOException::class)
    override suspend fun networkStore(audit: AuditWithRelations) {
        // A response that is not successful becomes an exception built by handleServerError from
        // the error body; a successful body is ignored.
        val response = venueApi.storeAudit(audit.venue.id, audit.asStoreAuditRequest())
        if (!response.isSuccessful) {
            throw handleServerError(response.errorBody())
        }
    }

    override suspend fun networkQuestionGroupIndex(): List<NetworkQuestionGroup> {
        // A successful response with a null body falls through to handleServerError, as a failure
        // does.
        questionApi.index().run {
            if (isSuccessful) {
                body()?.let { return it }
            }
            throw handleServerError(errorBody())
        }
    }

    @Throws(FileNotFoundException::class)
    override suspend fun networkStoreSignature(audit: AuditWithRelations) {
        // An audit with no local signature is refused before anything is uploaded.
        val signature = Uri.parse(
            audit.audit.localSignatureUri ?: throw FileNotFoundException("Audit ${audit.audit.id} has no signature")
        )
        // As with photos, the upload uses the production/ prefix, but the path stored locally
        // does not include it.
        val remote = "images/${signature.lastPathSegment}"

        // For a Uri ending in sig.png, the key is production/images/sig.png and the stored path is
        // images/sig.png.
        AppFileProvider.upload(
            application,
            s3Client,
            signature,
            "production/$remote"
        )

        // Reached only after putObject returns, so a failed upload leaves no remote path and the
        // upload can be retried.
        auditDao.markSignatureAsSynced(audit.audit.id, remote)
    }

    // #########################################
    // ################ FLOWS ##################
    // #########################################

    override fun show(auditId: Long): Flow<Audit?> =
        auditDao.show(auditId).map { it?.asAudit() }

    override fun showForVenue(venueId: Long): Flow<Audit?> =
        auditDao.showForVenue(venueId).map { it?.asAudit() }

    /**
     * Each database emission is mapped in full to a list of the app's QuestionGroup.
     */
    override fun questionGroupsIndex(): Flow<List<QuestionGroup>> =
        auditDao.showQuestionGroups().map { groups -> groups.map { it.asQuestionGroup() } }

    override fun showQuestionGroup(questionGroupId: Long): Flow<QuestionGroup> =
        auditDao.showQuestionGroup(questionGroupId).map { it.asQuestionGroup() }

}
