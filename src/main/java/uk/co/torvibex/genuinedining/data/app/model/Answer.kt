/*
 * Holds one response to a Question, with the score and the text both nullable.
 */
package uk.co.torvibex.genuinedining.data.app.model

data class Answer(
    val question: Question,
    val score: Int?,
    val text: String?,
)
