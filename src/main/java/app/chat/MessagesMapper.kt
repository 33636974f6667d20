/*
 * Ignores the incoming map and returns chat.fetchRecipientKeysStatic for the messages given at
 * construction, so the map's contents never affect the result.
 */
package app.chat

import com.fenmetro.dust.model.Message
import io.reactivex.Completable

internal class MessagesMapper(
    private val chat: ChatRepository,
    private val messages: List<Message>,
) : (Map<String, Any?>) -> Completable {

    override fun invoke(map: Map<String, Any?>): Completable {
        return chat.fetchRecipientKeysStatic(messages)
    }
}
