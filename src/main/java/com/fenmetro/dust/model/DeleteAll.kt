/*
 * Carries a conversation id, the deleting user and a ts timestamp for a delete-all action.
 */
package com.fenmetro.dust.model

data class DeleteAll(val conversationId: String, val deletedBy: String, val ts: Long)
