/*
 * Mutable holder of two id strings, accountId and dustFriendId, with no logic.
 */
package dust.domain.data

class AddFriend(var accountId: String, var dustFriendId: String)
