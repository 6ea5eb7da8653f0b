/*
 * Room query result that embeds one lastAudit row with every lastAuditComment row whose
 * last_audit_id equals its id, then converts them into Venue.LastAudit.
 */
package uk.co.torvibex.genuinedining.data.database.model

import androidx.room.Embedded
import androidx.room.Relation

import uk.co.torvibex.bootstrap.data.network.parseServerDateTime
import uk.co.torvibex.genuinedining.data.app.model.Venue

data class LastAuditWithComments(
    @Embedded val audit: LastAuditEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "last_audit_id",
    )
    val comments: List<LastAuditCommentEntity>?,
) {
    /**
     * A null score becomes 0 and null comments become an empty list; createdAt is parsed by
     * parseServerDateTime.
     */
    fun asLastAudit(): Venue.LastAudit = Venue.LastAudit(
        createdAt = parseServerDateTime(audit.createdAt),
        score = audit.score ?: 0,
        comments = comments?.map { it.asComment() } ?: emptyList(),
    )
}
