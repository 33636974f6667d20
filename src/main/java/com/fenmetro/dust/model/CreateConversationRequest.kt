/*
 * Carries the participant ids and an optional photo URL for a new conversation.
 */
package com.fenmetro.dust.model

data class CreateConversationRequest(
        val participantIds: Array<String>,
        val photoUrl: String?
)
