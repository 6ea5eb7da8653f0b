/*
 * Decodes a question group and its nested questions from JSON with kotlinx.serialization, then
 * turns each into its database entity, the group and its questions converted separately.
 */
package uk.co.torvibex.genuinedining.data.network.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import uk.co.torvibex.genuinedining.data.database.model.QuestionEntity
import uk.co.torvibex.genuinedining.data.database.model.QuestionGroupEntity

@Serializable
data class NetworkQuestionGroup(
    val id: Long,
    val name: String,
    val questions: List<Question>
) {
    /**
     * The SerialName annotations map the snake_case JSON keys to these camelCase properties.
     */
    @Serializable
    data class Question(
        val id: Long,
        @SerialName("question_group_id")
        val questionGroupId: Long,
        val description: String,
        val question: String,
        @SerialName("max_score")
        val maxScore: Int,
        val optional: Boolean,
        @SerialName("optional_text_field")
        val optionalTextField: Boolean
    ) {
        /**
         * Copies every field one to one; questionGroupId comes from the JSON itself, not from the
         * enclosing group's id.
         */
        fun asEntity() =
            QuestionEntity(
                id = id,
                questionGroupId = questionGroupId,
                description = description,
                question = question,
                maxScore = maxScore,
                optional = optional,
                optionalTextField = optionalTextField
            )
    }

    /**
     * Drops the questions list, so callers must map each question through its own asEntity.
     */
    fun asEntity() =
        QuestionGroupEntity(
            id = id,
            name = name
        )
}
