package app.chat

import com.fenmetro.dust.model.ConversationKeyBundle
import com.fenmetro.dust.model.RecipientKeyModel
import io.reactivex.SingleEmitter

/**
 * Emits the public identity key of [userKey] when the bundle contains one.
 */
internal class PublicKeyEmitter(
    private val userKey: String,
    private val emitter: SingleEmitter<String>,
) : (ConversationKeyBundle) -> Unit {

    override fun invoke(bundle: ConversationKeyBundle) {
        // Nothing is emitted when the user has no entry or the entry has no public identity key.
        val model: RecipientKeyModel? = bundle.recipientKeyModels[userKey]
        model?.publicIdentityKey?.let { pubKey ->
            emitter.onSuccess(pubKey)
        }
    }
}
