/*
 * The one state holding an error text, alongside the shared timeStamp.
 */
package dust.app.ui.activities.chatslist

data class ErrorState(val errorMessage: String, override val timeStamp: Long) : ChatsListState()
