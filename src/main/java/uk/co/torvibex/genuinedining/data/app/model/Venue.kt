/*
 * Holds a venue with its latest audit's time, score and comments, plus an unfinished-audit flag.
 */
package uk.co.torvibex.genuinedining.data.app.model

import java.time.Instant

data class Venue(
    val id: Long,
    val name: String,
    val lastAudit: LastAudit?,
    val hasAuditInProgress: Boolean
) {
    data class LastAudit(
        val createdAt: Instant,
        val score: Int,
        val comments: List<Comment>
    )
}
