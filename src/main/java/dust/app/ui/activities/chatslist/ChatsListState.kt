/*
 * Sealed root of the chat list states; every subclass must supply a timeStamp.
 */
package dust.app.ui.activities.chatslist

sealed class ChatsListState {
    abstract val timeStamp: Long
}
