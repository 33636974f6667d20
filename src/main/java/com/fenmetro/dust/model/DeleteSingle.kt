/*
 * Names one message by conversation and message ID, plus its deleted_by string.
 */
package com.fenmetro.dust.model

data class DeleteSingle(
    val conversationId: String,
    val deleted_by: String,
    val messageId: String
)
