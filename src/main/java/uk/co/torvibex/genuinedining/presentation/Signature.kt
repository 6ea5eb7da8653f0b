/*
 * Serializable value carrying only the id of one audit.
 */
package uk.co.torvibex.genuinedining.presentation

import kotlinx.serialization.Serializable

@Serializable
data class Signature(val auditId: Long)
