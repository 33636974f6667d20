/*
 * Describes one outgoing emit: the event name, its arguments and an optional acknowledgement
 * callback.
 */
package dust.domain

import io.socket.client.Ack

data class SocketRequest(val eventName: String, val args: Any, val ack: Ack? = null)
