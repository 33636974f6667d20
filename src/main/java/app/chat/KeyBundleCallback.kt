/*
 * Receives a key bundle and completes its emitter directly or by handing it to
 * chat.fetchRecipientKeys.
 */
package app.chat

import com.fenmetro.dust.model.ConversationKeyBundle
import com.fenmetro.dust.model.RecipientKeyModel
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Emits the stored recipient keys, or fetches them again when the current user's key is missing.
 */
class KeyBundleCallback internal constructor(
    private val chat: ChatRepository,
    private val emitter: SingleEmitter<Map<String, RecipientKeyModel>>,
) : SingleObserver<ConversationKeyBundle> {

    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: ConversationKeyBundle) {
        // The bundle is used only if it holds an entry for the current account's userId.
        if (t.recipientKeyModels.get(chat.accountStore.userId) == null) {
            chat.fetchRecipientKeys(emitter)
        } else {
            chat.setRecipientKeys(t.recipientKeyModels)
            emitter.onSuccess(t.recipientKeyModels)
        }
    }

    /**
     * Errors also fall back to fetching, so this observer never calls emitter.onError itself.
     */
    override fun onError(e: Throwable) {
        chat.fetchRecipientKeys(emitter)
    }
}
