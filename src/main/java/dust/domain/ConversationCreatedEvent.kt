/*
 * Wraps one Conversation as a SocketEvent of the created kind.
 */
package dust.domain

import dust.domain.data.Conversation

class ConversationCreatedEvent(val conversation: Conversation): SocketEvent() {
}
