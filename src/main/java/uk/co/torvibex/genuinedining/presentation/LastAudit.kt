package uk.co.torvibex.genuinedining.presentation

import kotlinx.serialization.Serializable

/**
 * The last audit of the venue venueId. scheduleId is the schedule the venue was picked under, or
 * null, and is handed on to the Audit route.
 */
@Serializable
data class LastAudit(val venueId: Long, val scheduleId: Long?)
