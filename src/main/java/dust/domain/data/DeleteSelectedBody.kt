/*
 * Pairs a conversation id with message ids, carrying no deleter or timestamp, unlike
 * DeleteSelected.
 */
package dust.domain.data

data class DeleteSelectedBody(val conversationId: String, val messageIdArray: List<String>)
