/*
 * Room row in the questionGroup table that pairs an id with a name.
 */
package uk.co.torvibex.genuinedining.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "questionGroup")
data class QuestionGroupEntity(
    @PrimaryKey val id: Long,
    val name: String,
)
