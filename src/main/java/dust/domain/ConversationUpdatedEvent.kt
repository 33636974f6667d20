/*
 * Wraps one Conversation as a SocketEvent of the updated kind.
 */
package dust.domain

import dust.domain.data.Conversation

class ConversationUpdatedEvent(val conversation: Conversation): SocketEvent() {
}
