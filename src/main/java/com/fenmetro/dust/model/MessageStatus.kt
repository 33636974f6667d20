/*
 * Records one account's delivery state for a message at timestamp ts.
 */
package com.fenmetro.dust.model

data class MessageStatus(
    var accountId: String,
    var ts: Long,
    var state: Message.State
) {
}
