/*
 * Maps string keys to recipient key models for one account in one conversation.
 */
package dust.domain.data

import dust.domain.data.keyBundles.RecipientKeyModel

data class ConversationKeyBundle(
    val accountId: String,
    val conversationId: String,
    val recipientKeyModels: Map<String, RecipientKeyModel>
)
