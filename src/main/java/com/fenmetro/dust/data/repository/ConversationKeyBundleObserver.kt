/*
 * Receives a conversation's key bundle and checks it for an entry under the account store's bundle
 * id. If that entry exists, the whole map is cached on the repository and emitted. If it is
 * missing, or loading failed, the repository starts a key bundle download that completes the same
 * emitter.
 */
package com.fenmetro.dust.data.repository

import com.fenmetro.dust.model.ConversationKeyBundle
import com.fenmetro.dust.model.RecipientKeyModel

import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

internal class ConversationKeyBundleObserver(
    private val repository: DustMessagesRepository,
    private val emitter: SingleEmitter<Map<String, RecipientKeyModel>>
) : SingleObserver<ConversationKeyBundle> {

    override fun onSuccess(t: ConversationKeyBundle) {
        val recipient = t.recipientKeyModels[repository.accountStore.getBundleId()]

        if (recipient == null) repository.startKeyBundleDownload(emitter)
        else {
            repository.recipientKeyModels = t.recipientKeyModels
            emitter.onSuccess(t.recipientKeyModels)
        }
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) = repository.startKeyBundleDownload(emitter)

}
