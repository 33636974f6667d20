/*
 * Fetches, creates, updates, deletes and logs out user accounts through the API port. Each update
 * runs its request, then AccountTransformer fetches the account again, so callers get the server's
 * current account rather than the update response. That result has bio and website Base64-decoded
 * and is saved to AccountStore. Photo updates first upload the image through MediaRepository.
 */
package com.fenmetro.dust.data.repository

import android.net.Uri
import com.google.firebase.auth.FirebaseAuth
import com.fenmetro.dust.dustcore.datastore.AccountStore
import com.fenmetro.dust.model.Account
import com.fenmetro.dust.model.UpdateAccountPhotoRequest
import com.fenmetro.dust.model.UpdateAccountRequest
import com.fenmetro.dust.network.DustApiPort
import com.fenmetro.dust.utils.decodeStringBase64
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
     * Filled only by getAccount. The map holds the same object that is decoded next, so entries
     * end up with decoded bio and website.
     */
    val userAccounts = mutableMapOf<String, Account>()

    fun createAccount(
        accountId: String,
        account: Account
    ) = apiPort.createAccount(accountId, account)
    fun getAccount(
        accountId: String
    ) = apiPort.getAccount(accountId)
        .flatMap { Single.just(it.data) }
        .map {
            userAccounts[it.id] = it
            // getAccount decodes but never writes to AccountStore, unlike the update paths.
            it.bio = it.bio?.decodeStringBase64()
            it.website = it.website?.decodeStringBase64()
            it
        }

    fun updateUserAccount(
        accountId: String,
        requestBody: UpdateAccountRequest
    ) = apiPort.updateAccount(
        requestBody,
        accountId
    ).compose(AccountTransformer(accountId))
        .map { updateAccountStore(it) }

    fun updateUserAccountWithPhoto(
        accountId: String,
        requestBody: UpdateAccountRequest,
        filePath: Uri
    ) = mediaRepository.uploadProfileImageToFirebase(accountId, filePath)
        .filter { it.isNotEmpty() }
        .toSingle()
        .flatMap { apiPort.updateAccountPhoto(UpdateAccountPhotoRequest(it), accountId) }
        .flatMap { apiPort.updateAccount(requestBody, accountId) }
        .compose(AccountTransformer(accountId))
        .map { updateAccountStore(it) }

    fun updateUserPhoto(
        accountId: String,
        filePath: Uri
    ) = mediaRepository.uploadProfileImageToFirebase(accountId, filePath)
        .filter { it.isNotEmpty() }
        .toSingle()
        .flatMap { apiPort.updateAccountPhoto(UpdateAccountPhotoRequest(it), accountId) }
        .compose(AccountTransformer(accountId))
        .map { updateAccountStore(it) }

    /**
     * Decodes what AccountTransformer returns raw, before saving.
     */
    private fun updateAccountStore(account: Account): Account {
        account.bio = account.bio?.decodeStringBase64()
        account.website = account.website?.decodeStringBase64()
        saveAccount(account)
        return account
    }
    fun saveAccount(account: Account) {
        // A blank phone is filled from the signed-in FirebaseAuth user; with no user it stays
        // unchanged.
        if (account.phone.isNullOrBlank()) {
            val phoneFromDevice = FirebaseAuth.getInstance().currentUser
            phoneFromDevice?.let {
                account.phone = it.phoneNumber
            }
        }
        accountStore.setAccount(account)
    }
    fun deleteAccount(
        accountId: String
    ) = apiPort.deleteAccount(accountId)

    fun logoutAccount(
        accountId: String,
        deviceId: String
    ) = apiPort.logout(accountId, deviceId)

    private inner class AccountTransformer(
        private val accountId: String
    ) : SingleTransformer<Any, Account> {
        // The upstream value is ignored; only its success triggers a fresh fetch, and its errors
        // pass through.
        override fun apply(upstream: Single<Any>) = upstream
            .flatMap { apiPort.getAccount(accountId) }
            .flatMap { Single.just(it.data) }
    }
}
