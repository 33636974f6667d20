/*
 * Backs the profile and settings screen. It loads the logged-in account into `account`, tracks
 * pending edits to bio, website and photo, and shows the optional toolbar button while any edit is
 * pending. `updateAccount` sends only the changes that differ, and the coordinator's
 * `completeResponseEvent` reports the outcome. `initObservers` must be called with the screen's
 * lifecycle owner before photo picks or update responses take effect. `onCleared` detaches those
 * observers and resets the pending-edit state.
 */
package dust.app.viewmodel

import android.net.Uri
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.coordinators.AccountCoordinator

import dust.domain.SettingsStore
import com.fenmetro.dust.model.Account
import dust.domain.repositories.DustContactsRepository
import dust.domain.viewmodel.accept

import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SettingsViewModel @Inject constructor(private val accountCoordinator: AccountCoordinator,
                                            private val settingsStore: SettingsStore,
                                            contactsRepository: DustContactsRepository) : ViewModel() {

    var loading = false

    //Showing optional toolbar buttons
    var showOptionalToolbarBtn = MutableLiveData<Boolean>()
    /**
     * Set to true when an update response arrives as false or null, and back to false on success.
     */
    var loadingState = MutableLiveData<Boolean>()
    var account = MutableLiveData<Account>()
    var imagePath = MutableLiveData<Uri>()
    /**
     * Both come from the repository and store, so this screen shares their instances;
     * `getBlockedCount` at the end of init asks the repository to refresh the count.
     */
    var blockedCount: MutableLiveData<Int>
    var mutedNotifications: MutableLiveData<Boolean>

    private var hideKeyboard = MutableLiveData<Boolean>()

    private var isBioChanged = false
    private var isWebsiteChanged = false

    /**
     * Kept as fields so that `onCleared` can remove exactly these instances from the LiveData they
     * were attached to.
     */
    private var responseObserver: Observer<Boolean>
    private var imagePathObserver: Observer<Uri>

    init {
        blockedCount = contactsRepository.blockedCount
        mutedNotifications = settingsStore.getMutedNotifications()
        updateUserInfo()
        // On success it reloads the account from the store so the fields show the saved values,
        // then hides the toolbar button, clears loading and asks for the keyboard to close; any
        // other value (false or null) marks loading.
        responseObserver = Observer {
            if (it == true) {
                updateUserInfo()
                showOptionalToolbarBtn.accept(false)
                loadingState.accept(false)
                hideKeyboard.accept(true) }
            else loadingState.accept(true)
        }
        imagePathObserver = Observer {
            showOptionalLayout()
        }
        contactsRepository.getBlockedCount()
    }

    /**
     * Binding to the owner means both observers stop with the screen's lifecycle; without this
     * call, photo picks and update responses are not handled here.
     */
    fun initObservers(lifecycleOwner: LifecycleOwner) {
        imagePath.observe(lifecycleOwner, imagePathObserver)
        accountCoordinator.completeResponseEvent.observe(lifecycleOwner, responseObserver)
    }

    private fun updateUserInfo() {
        account.accept(accountCoordinator.accountStore.loggedInAccount)
    }

    /**
     * Clearing the photo and republishing the stored account discards the on-screen edits.
     */
    fun cancelUpdate() {
        imagePath.accept(null)
        updateUserInfo()
        showOptionalToolbarBtn.accept(false)
    }

    fun updateAccount(bio: String, website: String) {
        // With a new photo and a changed bio, one combined call is made; with a photo and
        // unchanged text, only the image is sent; with no photo and unchanged text, nothing is
        // sent.
        if(isUpdateImageNeeded() && isUpdateAccountInfoNeeded(bio, website)) {
            accountCoordinator.updateUserAccountWithPhoto(imagePath.value!!, bio, website)
        } else if(isUpdateImageNeeded()) {
            accountCoordinator.updateUserImage(imagePath.value!!)
        } else if(isUpdateAccountInfoNeeded(bio, website)) {
            accountCoordinator.updateAccount(bio, website)
        }
    }

    fun setCurrentAccount() {
        // Uses the cached logged-in account when present; otherwise loads it by id on the IO
        // scheduler, and a failed or empty load leaves `account` unchanged.
        val acc = accountCoordinator.accountStore.loggedInAccount
        if (acc != null) {
            account.accept(acc)
        } else {
            accountCoordinator.accountStore.loggedInAccountId?.let {
                accountCoordinator.dustUserAccountRepository.getAccount(it)
                        .subscribeOn(Schedulers.io())
                        .subscribe { loadedAccount, error ->
                            if (error == null && loadedAccount != null) account.accept(loadedAccount)
                        }
            }
        }
    }

    private fun isUpdateImageNeeded(): Boolean {
        return imagePath.value != null
    }

    private fun isUpdateAccountInfoNeeded(bio: String, website: String): Boolean {
        val acc = accountCoordinator.accountStore.loggedInAccount
        // False when nobody is logged in, so text changes alone send nothing in that case.
        return (acc != null && (bio != acc.bio || website != acc.website))
    }

    fun checkBioContent(text: String?) {
        // Compared with the displayed account rather than the store, so a null account with
        // non-empty text counts as changed.
        isBioChanged = text != account.value?.bio
        showOptionalLayout()
    }

    fun checkWebsiteContent(text: String?) {
        isWebsiteChanged = text != account.value?.website
        showOptionalLayout()
    }

    private fun showOptionalLayout() {
        // The button stays visible while at least one of the three pending changes exists.
        showOptionalToolbarBtn.accept(isBioChanged || isWebsiteChanged || imagePath.value != null)
    }

    fun updateSettings() {
        settingsStore.updateSettings()
    }

    fun setMutedNotifications(value: Boolean) {
        settingsStore.setMutedNotifications(value)
    }

    fun logout(activity: RABaseActivity, v: View) {
        accountCoordinator.logoutAccountWithDialog(activity, v)
    }

    override fun onCleared() {
        super.onCleared()
        // The coordinator's event LiveData can outlive this ViewModel, so its observer is removed
        // explicitly.
        accountCoordinator.completeResponseEvent.removeObserver(responseObserver)
        imagePath.removeObserver(imagePathObserver)
        imagePath.accept(null)
        isWebsiteChanged = false
        isBioChanged = false
    }
}
