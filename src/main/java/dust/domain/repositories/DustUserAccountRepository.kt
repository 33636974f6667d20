/*
 * Wraps the account API port to create, fetch, update, delete and log out accounts. Every update
 * path sends its change, then ignores that reply and refetches the account through
 * AccountTransformer. It then base64-decodes bio and website, fills a missing phone from the
 * signed-in Firebase user and saves the result to the account store. Photo updates first upload
 * the image through the media repository and pass the uploaded value on to the photo endpoint.
 */
package dust.domain.repositories

import android.net.Uri
import com.google.firebase.auth.FirebaseAuth
import com.fenmetro.dust.dustcore.datastore.AccountStore
import com.fenmetro.dust.dustcore.utils.helpers.decodeStringBase64
import dust.domain.DustApiPort
import com.fenmetro.dust.model.Account
import dust.domain.data.Success
import dust.domain.data.UpdateAccountPhotoRequest
import dust.domain.data.UpdateAccountRequest
import io.reactivex.Single
import io.reactivex.SingleTransformer
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DustUserAccountRepository @Inject constructor(
        private val apiPort: DustApiPort,
        private val accountStore: AccountStore,
        private val mediaRepository: MediaRepository
) {

    /**
     * Only getAccount writes here, keyed by account id; the update paths never refresh it. The
     * stored object is the same one decoded right after, so entries hold decoded fields.
     */
    val userAccounts = mutableMapOf<String, Account>()

    fun createAccount(accountId: String, account: Account): Single<Success> = apiPort.createAccount(accountId, account)

    fun getAccount(accountId: String): Single<Account> {
        return apiPort.getAccount(accountId)
                .flatMap { Single.just(it.data) }
                .map {
                    userAccounts.put(it.id, it)
                    it.bio = it.bio?.decodeStringBase64()
                    it.website = it.website?.decodeStringBase64()
                    it
                }
    }

    fun updateUserAccount(accountId: String, requestBody: UpdateAccountRequest): Single<Account> = apiPort.updateAccount(requestBody, accountId)
            .compose(AccountTransformer(accountId))
            .map { updateAccountStore(it) }

    /**
     * An empty upload result is filtered out, so toSingle fails the chain with
     * NoSuchElementException before any API call. The photo reply is dropped and the account
     * update runs next.
     */
    fun updateUserAccountWithPhoto(accountId: String, requestBody: UpdateAccountRequest, filePath: Uri): Single<Account> = mediaRepository.uploadProfileImageToFirebase(accountId, filePath)
            .filter { it.isNotEmpty() }
            .toSingle()
            .flatMap { apiPort.updateAccountPhoto(UpdateAccountPhotoRequest(it), accountId) }
            .flatMap { apiPort.updateAccount(requestBody, accountId) }
            .compose(AccountTransformer(accountId))
            .map { updateAccountStore(it) }

    fun updateUserPhoto(accountId: String, filePath: Uri): Single<Account> = mediaRepository.uploadProfileImageToFirebase(accountId, filePath)
            .filter { it.isNotEmpty() }
            .toSingle()
            .flatMap { apiPort.updateAccountPhoto(UpdateAccountPhotoRequest(it), accountId) }
            .compose(AccountTransformer(accountId))
            .map { updateAccountStore(it) }

    /**
     * Decodes only accounts freshly fetched by AccountTransformer, so each field is decoded once.
     */
    private fun updateAccountStore(account: Account): Account {
        account.bio = account.bio?.decodeStringBase64()
        account.website = account.website?.decodeStringBase64()
        saveAccount(account)
        return account
    }

    /**
     * The upstream value is thrown away; only the account id drives a fresh getAccount.
     */
    private inner class AccountTransformer(private val accountId: String) : SingleTransformer<Any, Account> {

        override fun apply(upstream: Single<Any>): Single<Account> = upstream
                .flatMap { apiPort.getAccount(accountId) }
                .flatMap { Single.just(it.data) }
    }

    fun saveAccount(account: Account) {
        // With no signed-in Firebase user the phone stays blank when saved.
        if (account.phone.isNullOrBlank()) {
            //if we don't have a phone number, get the user from firebase
            FirebaseAuth.getInstance().currentUser?.let {
                account.phone = it.phoneNumber
            }
        }

        accountStore.setAccount(account)
    }

    fun deleteAccount(accountId: String): Single<Success> = apiPort.deleteAccount(accountId)

    fun logoutAccount(accountId: String, deviceId: String): Single<Success> = apiPort.logout(accountId, deviceId)
}
