/*
 * Pairs a date Instant with a nullable completedAt Instant and a hasAudit flag.
 */
package uk.co.torvibex.genuinedining.data.app.model

import java.time.Instant

data class Schedule(
        val id: Long,
        val date: Instant,
        val completedAt: Instant?,
        val hasAudit: Boolean,
)
