/*
 * An audit row that Room loads with its venue, its answers (each with its question), its comments
 * and its photos, matched on the audit's id or venueId. asAudit maps it for display.
 * asStoreAuditRequest builds the body that is sent when the audit is synced.
 */
package uk.co.torvibex.genuinedining.data.database.model

import androidx.room.Embedded
import androidx.room.Relation

import java.util.UUID
import uk.co.torvibex.bootstrap.data.network.parseServerDateTime
import uk.co.torvibex.genuinedining.data.app.model.Audit
import uk.co.torvibex.genuinedining.data.app.model.CommentType
import uk.co.torvibex.genuinedining.data.network.model.request.StoreAuditRequest

data class AuditWithRelations(
    @Embedded val audit: AuditEntity,
    @Relation(
        parentColumn = "venueId",
        entityColumn = "id",
    )
    val venue: VenueEntity,
    @Relation(
        entity = AnswerEntity::class,
        parentColumn = "id",
        entityColumn = "auditId",
    )
    val answers: List<AnswerWithRelations>,
    @Relation(
        parentColumn = "id",
        entityColumn = "auditId",
    )
    val comments: List<CommentEntity>,
    @Relation(
        parentColumn = "id",
        entityColumn = "auditId",
    )
    val photos: List<PhotoEntity>,
) {
    /**
     * createdAt is stored as Instant.toString() text ending in Z, which parseServerDateTime reads
     * as an offset date-time.
     */
    fun asAudit() = Audit(
        id = audit.id,
        venueName = venue.name,
        createdAt = parseServerDateTime(audit.createdAt),
        comments = comments.map { it.asComment() },
        photos = photos.map { it.asPhoto() },
        answers = answers.map { it.asAnswer() },
    )

    /**
     * The uuid is derived from the audit's id and creation time, so a retried upload sends the
     * same one. Answers without a score are left out; a missing signature path or location is
     * sent as empty text.
     */
    fun asStoreAuditRequest() = StoreAuditRequest(
        uuid = UUID.nameUUIDFromBytes("${audit.id}:${audit.createdAt}".toByteArray()).toString(),
        signaturePath = audit.remoteSignaturePath ?: "",
        scheduleId = audit.scheduleId,
        scores = answers.mapNotNull { answer ->
            answer.answer.score?.let {
                // Keyed by the related question's id, which equals the answer's questionId through
                // the relation.
                StoreAuditRequest.Score(id = answer.question.id, score = it, text = answer.answer.text)
            }
        },
        photos = photos.map { it.asStoreAuditPhoto() },
        thingsDoneRight = comments.filter { it.type == CommentType.GOOD.value }.map { it.comment },
        thingsDoneBad = comments.filter { it.type == CommentType.BAD.value }.map { it.comment },
        latitude = audit.latitude?.toString() ?: "",
        longitude = audit.longitude?.toString() ?: "",
    )
}
