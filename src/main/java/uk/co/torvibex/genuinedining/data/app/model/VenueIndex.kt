/*
 * Summarises one venue for a list: next audit date, overdue flag, schedule, last score and sync
 * state.
 */
package uk.co.torvibex.genuinedining.data.app.model

import java.time.ZonedDateTime

data class VenueIndex(
    val id: Long,
    val name: String,
    val nextAuditDate: ZonedDateTime,
    val isOverdue: Boolean,
    val schedule: Schedule?,
    val lastScore: Int?,
    val hasSynced: Boolean,
    val hasFailedSync: Boolean
)
