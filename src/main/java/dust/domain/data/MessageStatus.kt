/*
 * Records one account's state for a message at timestamp ts; all fields are mutable.
 */
package dust.domain.data

data class MessageStatus(
    var accountId: String,
    var ts: Long,
    var state: Message.State
)
