/*
 * A question group row with the questions whose questionGroupId matches its id. asQuestionGroup
 * maps both to the app's QuestionGroup and keeps the questions in the order Room returned them.
 */
package uk.co.torvibex.genuinedining.data.database.model

import androidx.room.Embedded
import androidx.room.Relation

import uk.co.torvibex.genuinedining.data.app.model.QuestionGroup

data class QuestionGroupWithRelations(
    @Embedded val questionGroup: QuestionGroupEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "questionGroupId",
    )
    val questions: List<QuestionEntity>,
) {
    fun asQuestionGroup() = QuestionGroup(
        id = questionGroup.id,
        name = questionGroup.name,
        questions = questions.map { it.asQuestion() },
    )
}
