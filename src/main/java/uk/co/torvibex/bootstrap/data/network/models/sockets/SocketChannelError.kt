/*
 * Errors raised for socket channels: a failed subscription carrying the channel and its cause, or
 * an unknown failure.
 */
package uk.co.torvibex.bootstrap.data.network.models.sockets

sealed class SocketChannelError : Exception() {
	data class FailedToSubscribe(val channel: SocketChannel, val error: Exception) : SocketChannelError()
	data object Unknown : SocketChannelError()
}
