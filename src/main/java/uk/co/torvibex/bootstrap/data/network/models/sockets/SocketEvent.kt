/*
 * Socket event keyed by its name; data class equality lets any event with a matching name compare
 * equal to the predefined constants.
 */
package uk.co.torvibex.bootstrap.data.network.models.sockets

data class SocketEvent(val name: String) {
	companion object {
		val SUBSCRIBED = SocketEvent("Subscribed")
		val CONNECTED = SocketEvent("Connected")
		val DISCONNECTED = SocketEvent("Disconnected")
	}
}
