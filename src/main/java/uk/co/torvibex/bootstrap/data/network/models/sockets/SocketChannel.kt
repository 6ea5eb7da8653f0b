package uk.co.torvibex.bootstrap.data.network.models.sockets

/**
 * A channel to subscribe to; equality compares name.
 */
data class SocketChannel(val name: String)
