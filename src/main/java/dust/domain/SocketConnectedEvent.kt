/*
 * Marker event that SocketEventParser returns for the connected event name.
 */
package dust.domain

class SocketConnectedEvent : SocketEvent()
