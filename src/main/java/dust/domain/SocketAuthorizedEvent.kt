/*
 * Marker event that SocketEventParser returns for the authorized event name.
 */
package dust.domain

class SocketAuthorizedEvent : SocketEvent()
