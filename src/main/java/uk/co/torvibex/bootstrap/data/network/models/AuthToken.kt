package uk.co.torvibex.bootstrap.data.network.models

import java.io.Serializable

/**
 * Access and refresh token pair used to authenticate requests.
 */

interface AuthToken : Serializable {
    /**
     * Implementations must keep every field serializable, since this interface extends
     * java.io.Serializable.
     */
    val accessToken: String
    val refreshToken: String
}
