/*
 * Defines a socket interface that delivers messages as a Kotlin Flow.
 */
package uk.co.torvibex.bootstrap.data.network.sockets

import kotlinx.coroutines.flow.Flow
import uk.co.torvibex.bootstrap.data.network.models.sockets.SocketChannel
import uk.co.torvibex.bootstrap.data.network.models.sockets.SocketEvent
import uk.co.torvibex.bootstrap.data.network.models.sockets.SocketMessage

interface EventSocket {
    /**
     * Returns messages from the given channel, limited to the listed event types.
     */
    fun subscribe(
        channel: SocketChannel,
        events: List<SocketEvent>
    ): Flow<SocketMessage>
}
