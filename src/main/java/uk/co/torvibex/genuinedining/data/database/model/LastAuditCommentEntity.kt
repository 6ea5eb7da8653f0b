/*
 * Room row in the lastAuditComment table, tied to a lastAudit row by last_audit_id and mapped to
 * the app Comment the same way CommentEntity is.
 */
package uk.co.torvibex.genuinedining.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import uk.co.torvibex.genuinedining.data.app.model.Comment
import uk.co.torvibex.genuinedining.data.app.model.CommentType

@Entity(tableName = "lastAuditComment")
data class LastAuditCommentEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    @ColumnInfo(name = "last_audit_id") val lastAuditId: Long,
    val type: String,
    val comment: String,
) {
    /**
     * Throws NoSuchElementException when type matches no CommentType value.
     */
    fun asComment() = Comment(id = id, type = CommentType.entries.first { it.value == type }, comment = comment)
}
