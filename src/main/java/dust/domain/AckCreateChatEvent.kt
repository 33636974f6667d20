/*
 * Wraps one Conversation in a SocketEvent subtype.
 */
package dust.domain

import dust.domain.data.Conversation

class AckCreateChatEvent(val conversation: Conversation): SocketEvent() {
}
