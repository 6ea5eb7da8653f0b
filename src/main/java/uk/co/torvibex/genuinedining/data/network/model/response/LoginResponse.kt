package uk.co.torvibex.genuinedining.data.network.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import uk.co.torvibex.bootstrap.data.network.models.AuthToken

/**
 * The token pair the server grants on login; stored as the session's AuthToken.
 */
@Serializable
data class LoginResponse(
    @SerialName("access_token")
    override val accessToken: String,
    @SerialName("refresh_token")
    override val refreshToken: String
) : AuthToken
