/*
 * Deserializes an error body whose errors object maps each key to a list of strings.
 */
package uk.co.torvibex.bootstrap.data.network.models

import kotlinx.serialization.Serializable

@Serializable
data class ResponseError(val errors: Map<String, List<String>>)
