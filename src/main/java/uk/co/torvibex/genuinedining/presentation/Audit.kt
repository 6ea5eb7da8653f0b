/*
 * Serializable value pairing a venue id with an optional schedule id.
 */
package uk.co.torvibex.genuinedining.presentation

import kotlinx.serialization.Serializable

@Serializable
data class Audit(
    val venueId: Long,
    val scheduleId: Long?,
)
