/*
 * Holds a single immutable flag for whether notifications are muted.
 */
package dust.domain.data

class AccountSettings(
    val mutedNotifications: Boolean
)
