/*
 * Holds one comment string tagged with a CommentType under a numeric id.
 */
package uk.co.torvibex.genuinedining.data.app.model

data class Comment(
    val id: Long,
    val type: CommentType,
    val comment: String,
)
