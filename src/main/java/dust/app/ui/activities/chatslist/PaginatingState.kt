/*
 * Holds only a timeStamp; data class equality compares that single value.
 */
package dust.app.ui.activities.chatslist

data class PaginatingState(override val timeStamp: Long) : ChatsListState()
