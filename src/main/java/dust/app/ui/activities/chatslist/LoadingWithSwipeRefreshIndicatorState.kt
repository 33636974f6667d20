/*
 * Holds only a timeStamp; no further flags or data are attached.
 */
package dust.app.ui.activities.chatslist

data class LoadingWithSwipeRefreshIndicatorState(override val timeStamp: Long) : ChatsListState()
