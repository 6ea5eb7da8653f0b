/*
 * Socket-level error type whose only case is an unknown failure.
 */
package uk.co.torvibex.bootstrap.data.network.models.sockets

sealed class SocketError : Exception() {
	data object Unknown : SocketError()
}
