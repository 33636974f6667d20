/*
 * A function value for send failures that passes the error and its message on to
 * ChatRepository.handleSendError.
 */
package app.chat

import com.fenmetro.dust.model.Message

class MessageSendErrorCallback(private val chatRepository: ChatRepository, private val message: Message) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = onError(error)

    private fun onError(error: Throwable) = ChatRepository.handleSendError(chatRepository, message, error)
}
