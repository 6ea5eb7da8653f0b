/*
 * The login body, serialised to JSON with the field names email and password.
 */
package uk.co.torvibex.genuinedining.data.network.model.request

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val email: String,
    val password: String
)
