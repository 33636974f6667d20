package app.chat

import com.fenmetro.dust.model.Message

internal class MessagesMapper(
    private val chat: ChatRepository,
    private val messages: List<Message>,
) : (Map<String, Any?>) -> hb.f_2 {

    /**
     * Ignores the map and fetches recipient keys for the constructor's messages.
     */
    override fun invoke(map: Map<String, Any?>): hb.f_2 {
        return chat.fetchRecipientKeysStatic(messages)
    }
}
