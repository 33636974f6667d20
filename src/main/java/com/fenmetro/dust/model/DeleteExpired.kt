/*
 * Carries a conversation id, a deleted_by value and one expired message's id.
 */
package com.fenmetro.dust.model

data class DeleteExpired(val conversationId: String, val deleted_by: String, val messageId: String)
