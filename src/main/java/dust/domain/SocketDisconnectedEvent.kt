/*
 * Marker event that SocketEventParser returns for the disconnected event name.
 */
package dust.domain

class SocketDisconnectedEvent : SocketEvent()
