/*
 * Names an ordered list of Question entries under a numeric id.
 */
package uk.co.torvibex.genuinedining.data.app.model

data class QuestionGroup(
        val id: Long,
        val name: String,
        val questions: List<Question>,
)
