/*
 * Two mutable flags recording friendship and blocked state for an account pair.
 */
package dust.domain.data

class AccountRelationship(
    var isFriends: Boolean,
    var isBlocked: Boolean
)
