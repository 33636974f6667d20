/*
 * Backs a settings screen that shows the logged-in account and sends account updates. It tracks
 * whether the bio, the website or a chosen image differ from the account, and uses that to toggle
 * a toolbar button. Completion arrives through accountManager.completeResponseEvent, which
 * onResponse sees only after initObservers attaches the observers to a lifecycle owner.
 * Muted-notification and blocked-count state come straight from the settings store and the
 * contacts repository.
 */
package com.fenmetro.dust.data.viewmodel

import android.net.Uri
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.fenmetro.dust.data.manager.AccountManager
import com.fenmetro.dust.data.repository.DustContactsRepository
import com.fenmetro.dust.data.store.SettingsStore
import com.fenmetro.dust.model.Account
import com.fenmetro.dust.ui.RABaseActivity
import com.fenmetro.dust.utils.extensions.accept

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    private val accountManager: AccountManager,
    private val settingsStore: SettingsStore,
    contactsRepository: DustContactsRepository
) : ViewModel() {
    var loading: Boolean = false
    var showOptionalToolbarBtn: MutableLiveData<Boolean> = MutableLiveData()
    var loadingState: MutableLiveData<Boolean> = MutableLiveData()
    var account: MutableLiveData<Account> = MutableLiveData()
    var imagePath: MutableLiveData<Uri> = MutableLiveData()
    /**
     * Owned by the contacts repository; fetchBlockedCount in init asks it to fill this value.
     */
    var blockedCount: MutableLiveData<Int> = contactsRepository.getBlockedCount()
    var mutedNotifications: MutableLiveData<Boolean> =
        settingsStore.mutedNotifications

    private val hideKeyboard: MutableLiveData<Boolean> = MutableLiveData()
    private var isBioChanged: Boolean = false
    private var isWebsiteChanged: Boolean = false

    /**
     * Held as fields so onCleared can remove the same instances it registered.
     */
    private val responseObserver: Observer<Boolean>
    private val imagePathObserver: Observer<Uri>

    init {
        updateUserInfo()
        responseObserver = Observer<Boolean>(this::onResponse)
        imagePathObserver = Observer { showOptionalLayout() }
        contactsRepository.fetchBlockedCount();
    }

    /**
     * True means the update finished: the account is reloaded from the store, the toolbar button
     * and loading indicator are hidden, and the keyboard is flagged to hide. False or null turns
     * the loading indicator on.
     */
    private fun onResponse(b: Boolean?) {
        if(b == true) {
            updateUserInfo()
            showOptionalToolbarBtn.accept(false)
            loadingState.accept(false)
            hideKeyboard.accept(true)
        } else {
            loadingState.accept(true)
        }
    }

    fun initObservers(lifecycleOwner: LifecycleOwner) {
        imagePath.observe(lifecycleOwner, imagePathObserver)
        accountManager.completeResponseEvent.observe(lifecycleOwner, responseObserver)
    }

    private fun updateUserInfo() {
        account.accept(accountManager.getAccountStore().loggedInAccount)
    }

    /**
     * Discards a chosen image and restores the stored account; the bio and website flags are left
     * as they are.
     */
    fun cancelUpdate() {
        imagePath.accept(null)
        updateUserInfo()
        showOptionalToolbarBtn.accept(false)
    }

    /**
     * The first matching branch wins. Image and text changes go in one combined call; otherwise
     * only the image or only the text is sent, and with no change nothing is called.
     * imagePath.value is non-null in the image branches because it was just checked.
     */
    fun updateAccount(bio: String, website: String) {
        when {
            isUpdateImageNeeded() && isUpdateAccountInfoNeeded(bio, website) -> {
                accountManager.updateUserAccountWithPhoto(imagePath.value!!, bio, website)
            }
            isUpdateImageNeeded() -> accountManager.updateUserImage(imagePath.value!!)
            isUpdateAccountInfoNeeded(bio, website) -> {
                accountManager.updateAccount(bio, website)
            }
        }
    }

    fun setCurrentAccount() {
        val account = accountManager.getAccountStore().loggedInAccount
        if (account != null) {
            this.account.accept(account)
        } else {
            // Without a cached account, it is fetched by id on the io scheduler. On error the
            // account shown is kept.
            val accountUid = accountManager.getAccountStore().loggedInAccountId
            if (accountUid != null) {
                accountManager.getDustUserAccountRepository().getAccount(accountUid)
                    .subscribeOn(Schedulers.io())
                    .subscribe { acc, t ->
                        if (t == null) this.account.accept(acc)
                    }
            }
        }
    }

    private fun isUpdateImageNeeded(): Boolean {
        return imagePath.value != null
    }

    /**
     * Compares against the account in the store, not the displayed one; with no logged-in account
     * it returns false.
     */
    private fun isUpdateAccountInfoNeeded(
        aboutInput: String,
        websiteInput: String
    ): Boolean {
        val account = accountManager.getAccountStore().loggedInAccount

        return account != null &&
                (aboutInput != account.bio || websiteInput != account.website)
    }

    /**
     * A null text with a null bio counts as unchanged.
     */
    fun checkBioContent(text: String?) {
        isBioChanged = text != account.value?.bio
        showOptionalLayout()
    }

    fun checkWebsiteContent(text: String?) {
        isWebsiteChanged = text != account.value?.website
        showOptionalLayout()
    }

    private fun showOptionalLayout() {
        showOptionalToolbarBtn.accept(isBioChanged || isWebsiteChanged || imagePath.value != null)
    }

    fun updateSettings() {
        settingsStore.updateSettings()
    }

    fun setMutedNotifications(value: Boolean) {
        settingsStore.setMutedNotifications(value)
    }

    fun logout(activity: RABaseActivity, v: View) {
        accountManager.logoutAccountWithDialog(activity, v)
    }

    /**
     * Removes the observers registered in initObservers and resets the image path and change
     * flags.
     */
    override fun onCleared() {
        super.onCleared()
        accountManager.completeResponseEvent.removeObserver(responseObserver)
        imagePath.removeObserver(imagePathObserver)
        imagePath.accept(null)
        isBioChanged = false
        isWebsiteChanged = false
    }

}
