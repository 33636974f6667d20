/*
 * A SocketEvent carrying a status for an account in a conversation, with timestamp.
 */
package com.fenmetro.dust.network

data class OnPresenceEvent(
    var conversationId: String,
    var accountId: String,
    var status: String,
    var ts: Long
) : SocketEvent()
