/*
 * Reads and writes the audit tables: question groups and questions, audits with answers and
 * comments, and each venue's last-audit summary. An audit is in progress while signatureUri is
 * null. complete fills signatureUri with the location, so the audit leaves hasInProgress and
 * showForVenue and appears in getAuditsToSync while synced is zero. Flow queries re-emit on table
 * changes; plain methods run once and block the caller.
 */
package uk.co.torvibex.genuinedining.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import uk.co.torvibex.genuinedining.data.database.model.AnswerEntity
import uk.co.torvibex.genuinedining.data.database.model.AuditEntity
import uk.co.torvibex.genuinedining.data.database.model.AuditWithRelations
import uk.co.torvibex.genuinedining.data.database.model.CommentEntity
import uk.co.torvibex.genuinedining.data.database.model.LastAuditCommentEntity
import uk.co.torvibex.genuinedining.data.database.model.LastAuditEntity
import uk.co.torvibex.genuinedining.data.database.model.QuestionEntity
import uk.co.torvibex.genuinedining.data.database.model.QuestionGroupEntity
import uk.co.torvibex.genuinedining.data.database.model.QuestionGroupWithRelations

@Dao
interface AuditDao {
    @Upsert
    fun storeQuestionGroup(questionGroupEntity: QuestionGroupEntity)

    @Transaction
    @Query("SELECT * FROM question_groups ORDER BY sort")
    fun showQuestionGroups(): Flow<List<QuestionGroupWithRelations>>

    @Transaction
    @Query("SELECT * FROM question_groups WHERE id = :questionGroupId")
    fun showQuestionGroup(questionGroupId: Long): Flow<QuestionGroupWithRelations>

    /**
     * Keeps only the listed groups. With an empty list, SQLite treats NOT IN () as true for every
     * row, so all groups are deleted.
     */
    @Query("DELETE FROM question_groups WHERE id NOT IN (:ids)")
    fun deleteOldQuestionGroups(ids: List<Long>)

    @Query("DELETE FROM question_groups")
    fun deleteQuestionGroups()

    @Upsert
    fun storeQuestion(question: QuestionEntity)

    /**
     * Prunes only within one group. For example, (3, [7, 9]) deletes any question of group 3 other
     * than 7 and 9 and leaves other groups' questions alone.
     */
    @Query("DELETE FROM questions WHERE questionGroupId = :questionGroupId AND id NOT IN (:ids)")
    fun deleteOldQuestions(questionGroupId: Long, ids: List<Long>)

    @Upsert
    fun store(audit: AuditEntity)

    @Upsert
    fun storeAnswer(answerEntity: AnswerEntity)

    @Transaction
    @Query("SELECT * FROM audits WHERE id = :auditId")
    fun show(auditId: Long): Flow<AuditWithRelations?>

    @Query("SELECT * FROM answers WHERE auditId = :auditId AND questionId = :questionId")
    fun getAnswerForQuestion(auditId: Long, questionId: Long): AnswerEntity?

    @Transaction
    @Query("SELECT * FROM audits WHERE venueId = :venueId AND signatureUri IS NULL")
    fun showForVenue(venueId: Long): Flow<AuditWithRelations?>

    /**
     * True while the venue has an audit without a signature, which is the same row showForVenue
     * emits. complete ends that state.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM audits WHERE venueId = :venueId AND signatureUri IS NULL)")
    fun hasInProgress(venueId: Long): Boolean

    @Query(
        "UPDATE audits SET latitude = :latitude, longitude = :longitude, " +
                "signatureUri = :signatureUri WHERE id = :auditId"
    )
    /**
     * Leaves synced untouched, so once signatureUri is set, an unsynced audit is returned by
     * getAuditsToSync.
     */
    fun complete(auditId: Long, latitude: Double, longitude: Double, signatureUri: String)

    @Transaction
    @Query("SELECT * FROM audits WHERE signatureUri IS NOT NULL AND NOT synced")
    fun getAuditsToSync(): List<AuditWithRelations>

    /**
     * Records the uploaded signature path but leaves synced alone, so the audit keeps appearing in
     * getAuditsToSync.
     */
    @Query("UPDATE audits SET signatureSyncedUri = :signaturePath WHERE id = :auditId")
    fun markSignatureAsSynced(auditId: Long, signaturePath: String)

    /**
     * In SQLite, NOT -1 evaluates to 0, so a failed audit drops out of getAuditsToSync, and error
     * is set to 1.
     */
    @Query("UPDATE audits SET synced = -1, error = 1 WHERE id = :auditId")
    fun markAsFailed(auditId: Long)

    @Query("DELETE FROM audits WHERE id = :auditId")
    fun delete(auditId: Long)

    @Upsert
    fun storeLastAudit(audit: LastAuditEntity)

    @Upsert
    fun storeLastAuditComment(comment: LastAuditCommentEntity)

    @Upsert
    fun storeComment(comment: CommentEntity)

    @Query("UPDATE audit_comments SET comment = :comment WHERE id = :commentId")
    fun updateComment(commentId: Long, comment: String)

    /**
     * Keeps one last audit per venue. For example, venue 4 with rows 10 and 11 and lastAuditId 11
     * loses row 10.
     */
    @Query("DELETE FROM last_audits WHERE venueId = :venueId AND id != :lastAuditId")
    fun deleteOldLastAudit(venueId: Long, lastAuditId: Long)

    /**
     * Removes every comment of one last audit, so a fresh set stored with storeLastAuditComment
     * leaves no leftovers.
     */
    @Query("DELETE FROM last_audit_comments WHERE lastAuditId = :lastAuditId")
    fun deleteLastAuditComments(lastAuditId: Long)
}
