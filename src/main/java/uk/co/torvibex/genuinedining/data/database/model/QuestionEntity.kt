/*
 * Room row in the question table, grouped by question_group_id, that keeps the text, a maximum
 * score and two flags; asQuestion copies every other field into the app Question.
 */
package uk.co.torvibex.genuinedining.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import uk.co.torvibex.genuinedining.data.app.model.Question

@Entity(tableName = "question")
data class QuestionEntity(
    @PrimaryKey val id: Long,
    @ColumnInfo(name = "question_group_id") val questionGroupId: Long,
    val description: String,
    @ColumnInfo(name = "question") val question: String,
    @ColumnInfo(name = "max_score") val maxScore: Int,
    val optional: Boolean,
    @ColumnInfo(name = "optional_text_field") val optionalTextField: Boolean,
) {

    /**
     * questionGroupId is not passed on, so it stays only in the table row.
     */
    fun asQuestion() = Question(
        id = id,
        description = description,
        question = question,
        maxScore = maxScore,
        optional = optional,
        optionalTextField = optionalTextField,
    )
}
