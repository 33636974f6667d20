/*
 * A ChatsListState holding just a timeStamp, with no other data.
 */
package dust.app.ui.activities.chatslist

data class LoadingState(override val timeStamp: Long) : ChatsListState()
