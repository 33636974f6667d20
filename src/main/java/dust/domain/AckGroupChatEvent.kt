/*
 * Wraps one Conversation in a SocketEvent subtype separate from AckCreateChatEvent.
 */
package dust.domain

import dust.domain.data.Conversation

class AckGroupChatEvent(val conversation: Conversation): SocketEvent() {
}
