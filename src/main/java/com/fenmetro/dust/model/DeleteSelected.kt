/*
 * Carries a conversation id, the deleter, a timestamp and the ids of the selected messages.
 */
package com.fenmetro.dust.model

data class DeleteSelected(
        val conversationId: String,
        val deletedBy: String,
        val ts: Long,
        val messageIds: List<String>
)
