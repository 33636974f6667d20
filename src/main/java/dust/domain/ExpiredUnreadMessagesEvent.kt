/*
 * Marker SocketEvent with no fields; its type alone carries the meaning.
 */
package dust.domain

class ExpiredUnreadMessagesEvent : SocketEvent()
