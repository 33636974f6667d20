/*
 * Names one message in a conversation and who deleted it; deleted_by keeps snake_case.
 */
package dust.domain.data

data class DeleteExpired(
    val conversationId: String,
    val deleted_by: String,
    val messageId: String
)
