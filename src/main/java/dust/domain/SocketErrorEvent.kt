/*
 * Error event with message and status, built by SocketEventParser from JSON.
 */
package dust.domain

data class SocketErrorEvent(val message: String, val status: Int) : SocketEvent()
