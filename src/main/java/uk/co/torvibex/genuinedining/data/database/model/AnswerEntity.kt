package uk.co.torvibex.genuinedining.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One answer per audit and question; an id of 0 lets the database assign one.
 */
@Entity(tableName = "answers")
data class AnswerEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val auditId: Long,
    val questionId: Long,
    val score: Int?,
    val text: String?,
)
