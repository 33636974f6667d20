package com.fenmetro.dust.model

/**
 * Body of a request to remove a conversation from the caller's chat list.
 */
data class RemoveRequest(val conversationId: String)
