/*
 * Callback that asks the repository to refresh its sending messages.
 */
package app.chat

internal class RefreshAction(
    private val chat: ChatRepository,
) : () -> Unit {

    override fun invoke() {
        chat.refreshSendingMessages()
    }
}
