/*
 * Describes a delete-all for one conversation: who deleted, plus a Long timestamp ts.
 */
package dust.domain.data

data class DeleteAll(
    val conversationId: String,
    val deletedBy: String,
    val ts: Long
)
