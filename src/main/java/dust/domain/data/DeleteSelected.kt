/*
 * Lists message ids deleted together in one conversation, with the deleter and a Long timestamp.
 */
package dust.domain.data

data class DeleteSelected(
    val conversationId: String,
    val deletedBy: String,
    val ts: Long,
    val messageIds: List<String>
)
