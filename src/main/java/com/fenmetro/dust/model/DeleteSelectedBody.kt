/*
 * Holds a conversation ID with a list of message IDs from that conversation.
 */
package com.fenmetro.dust.model

data class DeleteSelectedBody(
    val conversationId: String,
    val messageIdArray: List<String>
)
