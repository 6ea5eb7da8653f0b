package uk.co.torvibex.bootstrap.data.network.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * An error body that carries a single message, e.g. {"message": "Invalid credentials."}.
 */
@Serializable
data class ServerMessage(val message: String)

object ServerMessageAdapter {
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Null when the body is not JSON or has no message.
     */
    fun message(body: String): ServerMessage? =
        runCatching { json.decodeFromString<ServerMessage>(body) }.getOrNull()
}
