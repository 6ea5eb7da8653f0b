package uk.co.torvibex.genuinedining.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * date and completedAt hold the server's date-time text and are parsed only when read.
 */
@Entity(tableName = "schedules")
data class ScheduleEntity(
    @PrimaryKey val id: Long,
    val venueId: Long,
    val isOverdue: Boolean,
    val date: String,
    val completedAt: String?,
)
