/*
 * Pairs a blocked flag with the other account's id.
 */
package dust.domain.data

data class ChatBlockModel(
    val isBlocked: Boolean,
    val otherAccountId: String,
)
