/*
 * Groups a venue name, a creation Instant, and lists of comments, photos and answers under one
 * numeric id.
 */
package uk.co.torvibex.genuinedining.data.app.model

import java.time.Instant

data class Audit(
    val id: Long,
    val venueName: String,
    val createdAt: Instant,
    val comments: List<Comment>,
    val photos: List<Photo>,
    val answers: List<Answer>,
)
