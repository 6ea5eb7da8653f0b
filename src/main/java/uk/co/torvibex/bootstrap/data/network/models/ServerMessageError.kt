package uk.co.torvibex.bootstrap.data.network.models

/**
 * Error carrying the message the server sent, or the raw body when it sent no JSON message.
 */
class ServerMessageError(override val message: String) : Throwable(message)
