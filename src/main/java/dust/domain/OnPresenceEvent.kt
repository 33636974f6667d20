/*
 * Data-class SocketEvent; equals and hashCode compare all four mutable properties.
 */
package dust.domain

data class OnPresenceEvent(var conversationId: String, var accountId: String, var status: String, var ts: Long) : SocketEvent()
