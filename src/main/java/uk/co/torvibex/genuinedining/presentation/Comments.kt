/*
 * Serializable value pairing an audit id with a comment type.
 */
package uk.co.torvibex.genuinedining.presentation

import kotlinx.serialization.Serializable
import uk.co.torvibex.genuinedining.data.app.model.CommentType

@Serializable
data class Comments(
    val auditId: Long,
    val commentType: CommentType,
)
