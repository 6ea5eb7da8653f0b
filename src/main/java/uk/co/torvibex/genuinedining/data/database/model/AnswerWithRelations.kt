/*
 * An answer row together with the question that Room loads through its questionId. asAnswer turns
 * the pair into the app's Answer, which holds the mapped question plus the answer's score and
 * text.
 */
package uk.co.torvibex.genuinedining.data.database.model

import androidx.room.Embedded
import androidx.room.Relation

import uk.co.torvibex.genuinedining.data.app.model.Answer

data class AnswerWithRelations(
    @Embedded val answer: AnswerEntity,
    @Relation(
        parentColumn = "questionId",
        entityColumn = "id",
    )
    val question: QuestionEntity,
) {
    fun asAnswer() = Answer(question = question.asQuestion(), score = answer.score, text = answer.text)
}
