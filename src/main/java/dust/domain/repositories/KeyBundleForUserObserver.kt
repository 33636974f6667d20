/*
 * Wraps the recipient key models loaded for one user into a ConversationKeyBundle for the outer
 * emitter, caching the models on the repository first. On failure it logs a NoKeyBundleForUser
 * exception, logs an extra MNoKeyBundle when the account's isMAccount flag is set, and then passes
 * the error on.
 */
package dust.domain.repositories

import dust.domain.data.ConversationKeyBundle
import dust.domain.data.keyBundles.RecipientKeyModel

import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import com.fenmetro.dust.utils.Log

class KeyBundleForUserObserver(private val repository: DustMessagesRepository, private val userId: String, private val emitter: SingleEmitter<ConversationKeyBundle>): SingleObserver<Map<String, RecipientKeyModel>> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(recipientKeyModels: Map<String, RecipientKeyModel>) {
        repository.recipientKeyModels = recipientKeyModels
        // repository.conversationId must be set before success arrives; if it is null, the !!
        // throws inside onSuccess.
        emitter.onSuccess(ConversationKeyBundle(userId, repository.conversationId!!, recipientKeyModels));
    }

    /**
     * Failures are logged and passed to the emitter.
     */
    override fun onError(error: Throwable) {
        Log.logException(NoKeyBundleForUser("No KeyBundle for userId: " + userId, error));
        if (repository.accountStore.isMAccount) {
            Log.logException(MNoKeyBundle(error))
        }
        emitter.onError(error)
    }

}
