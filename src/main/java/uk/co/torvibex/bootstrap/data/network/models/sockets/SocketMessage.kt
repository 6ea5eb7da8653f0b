/*
 * One received socket message: an event, with an optional channel and optional raw string payload.
 */
package uk.co.torvibex.bootstrap.data.network.models.sockets

data class SocketMessage(
	val channel: SocketChannel?,
	val event: SocketEvent,
	val data: String?
)
