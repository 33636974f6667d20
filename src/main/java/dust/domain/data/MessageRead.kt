/*
 * Records one account's state text for a message in a conversation.
 */
package dust.domain.data

data class MessageRead(
        val accountId: String,
        val conversationId: String,
        val messageId: String,
        val state: String
)
