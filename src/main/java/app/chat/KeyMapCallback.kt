package app.chat

import app.util.reportError
import com.fenmetro.dust.data.repository.MNoKeyBundle
import com.fenmetro.dust.data.repository.NoKeyBundleForUser
import com.fenmetro.dust.model.ConversationKeyBundle
import com.fenmetro.dust.model.RecipientKeyModel
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Builds a key bundle for [userId] from the fetched recipient keys; failures are reported and passed to the emitter.
 */
class KeyMapCallback internal constructor(
    private val chat: ChatRepository,
    private val userId: String,
    private val emitter: SingleEmitter<ConversationKeyBundle>,
) : SingleObserver<Map<String, RecipientKeyModel>> {

    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: Map<String, RecipientKeyModel>) {
        // Keys are cached before the bundle is built, so a null conversation id throws after
        // caching.
        chat.setRecipientKeys(t)
        val bundle = ConversationKeyBundle(
            userId,
            chat.getConversationId2()!!,
            t,
        )
        emitter.onSuccess(bundle)
    }

    /**
     * Errors are reported, and the emitter receives the error on failure.
     */
    override fun onError(e: Throwable) {
        reportError(NoKeyBundleForUser("No KeyBundle for userId: $userId", e))
        // The second report is sent only when reporting is enabled for the account.
        if (chat.accountStore.isReportingEnabled) {
            reportError(MNoKeyBundle(e))
        }
        emitter.onError(e)
    }
}
