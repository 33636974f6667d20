/*
 * Carries only a timeStamp; as a data class, equal timestamps compare equal.
 */
package dust.app.ui.activities.chatslist

data class ConversationCreatedState(override val timeStamp: Long) : ChatsListState()
