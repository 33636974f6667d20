/*
 * Groups recipient key models, keyed by string, for one account's conversation.
 */
package com.fenmetro.dust.model

data class ConversationKeyBundle(
    val accountId: String,
    val conversationId: String,
    val recipientKeyModels: Map<String, RecipientKeyModel>
)
