/*
 * Serializable value pairing an audit id with a question group id.
 */
package uk.co.torvibex.genuinedining.presentation

import kotlinx.serialization.Serializable

@Serializable
data class Questions(val auditId: Long, val questionGroupId: Long)
