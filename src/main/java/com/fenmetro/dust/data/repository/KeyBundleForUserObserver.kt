/*
 * Wraps a recipient key map in a ConversationKeyBundle built from accountId and the repository's
 * current conversation, caching the map on the repository first. On failure it logs a
 * NoKeyBundleForUser exception. It logs an MNoKeyBundle as well when the account store reports
 * isMAccount, then passes the original error to the emitter.
 */
package com.fenmetro.dust.data.repository

import com.fenmetro.dust.model.ConversationKeyBundle
import com.fenmetro.dust.model.RecipientKeyModel
import com.fenmetro.dust.utils.Log

import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

internal class KeyBundleForUserObserver(
    private val repository: DustMessagesRepository,
    private val accountId: String,
    private val emitter: SingleEmitter<ConversationKeyBundle>
) : SingleObserver<Map<String, RecipientKeyModel>> {

    override fun onSuccess(t: Map<String, RecipientKeyModel>) {
        repository.recipientKeyModels = t
        val resultKeyBundle = ConversationKeyBundle(
            accountId,
            repository.conversationId!!,
            t
        )
        emitter.onSuccess(resultKeyBundle)
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {
        Log.logException(
            NoKeyBundleForUser(
                "No KeyBundle for userId: $accountId",
                e
            )
        )
        if (repository.accountStore.isMAccount) Log.logException(MNoKeyBundle(e))
        emitter.onError(e)
    }

}
