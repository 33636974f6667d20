/*
 * Pairs an account id with a dustFriendId; both fields are mutable.
 */
package dust.domain.data

class RemoveFriend(
    var accountId: String,
    var dustFriendId: String
)
