package app.chat

import com.fenmetro.dust.model.ConversationKeyBundle

/**
 * Merges the recipient keys of a fetched bundle into [bundle] and stores the result.
 */
internal class MergeKeyBundleAction(
    private val bundle: ConversationKeyBundle,
    private val chat: ChatRepository,
) : (ConversationKeyBundle) -> Unit {

    override fun invoke(incoming: ConversationKeyBundle) {
        // Incoming entries overwrite keys for the same user, and users present only locally are
        // kept.
        bundle.recipientKeyModels.putAll(incoming.recipientKeyModels)
        chat.keyBundleDao.save(bundle)
    }
}
