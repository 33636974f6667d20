/*
 * Resolves a stored conversation key bundle into recipient key models for the outer emitter. If
 * the bundle has a key for this device's id, the models are cached on the repository and emitted.
 * Otherwise, or on any error, the same emitter is handed to the repository's key bundle download
 * to complete.
 */
package dust.domain.repositories

import dust.domain.data.ConversationKeyBundle
import dust.domain.data.keyBundles.RecipientKeyModel

import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class ConversationKeyBundleObserver(private val repository: DustMessagesRepository, private val emitter: SingleEmitter<Map<String, RecipientKeyModel>>): SingleObserver<ConversationKeyBundle> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(conversationKeyBundle: ConversationKeyBundle) {
        // Stored bundle has no key for this device, so fetch a fresh one
        if (conversationKeyBundle.recipientKeyModels[repository.accountStore.deviceId] == null) {
            repository.startKeyBundleDownload(emitter)
        } else {
            // The cache is set before emitting, so code reacting to the emission already sees
            // these models on the repository.
            repository.recipientKeyModels = conversationKeyBundle.recipientKeyModels
            emitter.onSuccess(conversationKeyBundle.recipientKeyModels)
        }
    }

    /**
     * The error is not forwarded; the emitter is settled only by the download.
     */
    override fun onError(error: Throwable) {
        repository.startKeyBundleDownload(emitter)
    }

}
