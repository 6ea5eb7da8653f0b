/*
 * Describes one question by its text, description and maxScore, plus two Boolean flags, optional
 * and optionalTextField.
 */
package uk.co.torvibex.genuinedining.data.app.model

data class Question(
    val id: Long,
    val description: String,
    val question: String,
    val maxScore: Int,
    val optional: Boolean,
    val optionalTextField: Boolean,
)
