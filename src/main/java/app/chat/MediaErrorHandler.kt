/*
 * Marks a message as media_error when its media handling fails: it sets the state, appends a
 * matching status tagged with the account id, then saves the message.
 */
package app.chat

import com.fenmetro.dust.model.Message
import com.fenmetro.dust.model.addStatus

internal class MediaErrorHandler(
    private val message: Message,
    private val chat: ChatRepository,
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        val mediaError = Message.State.media_error
        message.state = mediaError
        message.statuses?.addStatus(
            mediaError.provideMessageStatus(chat.accountStore.accountId.toString()),
        )
        chat.saveMessage(message)
    }
}
