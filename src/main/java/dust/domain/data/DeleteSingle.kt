/*
 * Names one message in a conversation and its deleter; same fields as DeleteExpired.
 */
package dust.domain.data

data class DeleteSingle(val conversationId: String, val deleted_by: String, val messageId: String)
