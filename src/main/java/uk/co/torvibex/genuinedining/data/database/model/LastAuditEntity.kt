/*
 * Room row in the lastAudit table holding a venue_id, creation time as text and a nullable score.
 */
package uk.co.torvibex.genuinedining.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "lastAudit")
data class LastAuditEntity(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "venue_id") val venueId: Long,
    @ColumnInfo(name = "created_at") val createdAt: String,
    val score: Int?,
)
