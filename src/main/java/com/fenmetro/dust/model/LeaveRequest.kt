package com.fenmetro.dust.model

/**
 * Body of a request to leave a group conversation.
 */
data class LeaveRequest(val conversationId: String)
