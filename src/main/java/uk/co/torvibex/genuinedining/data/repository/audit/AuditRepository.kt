/*
 * Declares audit and question-group storage in three kinds of members: blocking local calls keyed
 * by audit, venue and question ids, suspend calls that reach the server or fetch question groups
 * from it, and Flow readers that emit the current state to observers. Audits handed to the upload
 * calls come as AuditWithRelations, the same type getAuditsToSync returns.
 */
package uk.co.torvibex.genuinedining.data.repository.audit

import android.location.Location
import android.net.Uri
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import uk.co.torvibex.genuinedining.data.app.model.Audit
import uk.co.torvibex.genuinedining.data.app.model.QuestionGroup
import uk.co.torvibex.genuinedining.data.database.model.AuditWithRelations
import uk.co.torvibex.genuinedining.data.database.model.CommentEntity
import uk.co.torvibex.genuinedining.data.network.model.response.NetworkQuestionGroup

interface AuditRepository {

    fun hasInProgress(venueId: Long): Boolean

    /**
     * scheduleId is nullable, so an audit can be stored without a schedule.
     */
    fun store(venueId: Long, scheduleId: Long?)

    fun getAuditsToSync(): List<AuditWithRelations>

    @Throws(IOException::class)
    suspend fun networkStore(audit: AuditWithRelations)

    fun deleteOldQuestionGroups(ids: List<Long>)

    suspend fun networkQuestionGroupIndex(): List<NetworkQuestionGroup>

    fun storeQuestionGroup(questionGroup: NetworkQuestionGroup)

    fun storeComment(comment: CommentEntity)

    fun updateComment(commentId: Long, comment: String)

    fun updateScore(auditId: Long, questionId: Long, score: Int)

    fun updateText(auditId: Long, questionId: Long, text: String)

    fun complete(auditId: Long, location: Location, signature: Uri)

    /**
     * Declares FileNotFoundException, the IOException a missing signature file raises; a catch of
     * IOException covers it too.
     */
    @Throws(FileNotFoundException::class)
    suspend fun networkStoreSignature(audit: AuditWithRelations)

    fun delete(audit: AuditWithRelations)

    fun markAsFailed(auditId: Long)

    // #########################################
    // ################ FLOWS ##################
    // #########################################

    fun show(auditId: Long): Flow<Audit?>

    /**
     * Nullable element type, so the Flow can emit null for a venue with no audit.
     */
    fun showForVenue(venueId: Long): Flow<Audit?>

    fun questionGroupsIndex(): Flow<List<QuestionGroup>>

    fun showQuestionGroup(questionGroupId: Long): Flow<QuestionGroup>

}
