package dust.domain

import dust.domain.data.Account

/**
 * Both properties are non-null, so implementations must always return a value.
 */
interface AccountStorePort {
    val loggedInAccount: Account
    val loggedInAccountId: String
    val isMAccount: Boolean
}
