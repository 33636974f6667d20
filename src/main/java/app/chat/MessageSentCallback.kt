/*
 * A function value for a successful send that ignores the response body and passes the message to
 * ChatRepository.markMessageSentStatic.
 */
package app.chat

import com.fenmetro.dust.model.Message
import com.fenmetro.dust.model.SendMessageResponse

class MessageSentCallback(private val chatRepository: ChatRepository, private val message: Message) : (SendMessageResponse) -> Unit {
    override fun invoke(response: SendMessageResponse) = onSent(response)

    private fun onSent(response: SendMessageResponse) = ChatRepository.markMessageSentStatic(chatRepository, message)
}
