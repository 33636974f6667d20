/*
 * Immutable snapshot of one account's status string in a conversation at timestamp ts.
 */
package dust.domain.data

class Presence(
    val accountId: String,
    val conversationId: String,
    val status: String,
    val ts: Long
)
