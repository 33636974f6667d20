/*
 * Holds nothing beyond the timeStamp required by the sealed ChatsListState parent.
 */
package dust.app.ui.activities.chatslist

data class DefaultState(override val timeStamp: Long) : ChatsListState()
