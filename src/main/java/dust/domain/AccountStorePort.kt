package dust.domain

import com.fenmetro.dust.model.Account

/**
 * Both are null while nobody is signed in.
 */
interface AccountStorePort {
    val loggedInAccount: Account?
    val loggedInAccountId: String?
    val isMAccount: Boolean
}
