/*
 * Pairs a received Message with a timeStamp; the only state carrying a Message.
 */
package dust.app.ui.activities.chatslist

import dust.domain.data.Message

data class OnMessageReceivedState(override val timeStamp: Long, val message: Message) : ChatsListState()
