/*
 * Manages the signed-in account's lifecycle: launching it after Firebase sign-in, editing the
 * profile, creating the server account from onboarding data, logging out and deleting.
 * launchAccount chains a Firebase token fetch, an optional account fetch and save, optional
 * home-screen navigation and E2EE initialization, then connects the socket and syncs contacts.
 * Logout and deletion both call the server first and, on success, run cleanupApp to wipe local
 * session state; deletion also removes key bundles and reopens the launcher. Profile edits report
 * progress through completeResponseEvent, and the launchingAccount flag makes launchAccount ignore
 * calls while a chain is already running.
 */
package com.fenmetro.dust.data.manager

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.fenmetro.dust.component.DustAndroidApp
import com.fenmetro.dust.data.repository.DustMessagesRepository
import com.fenmetro.dust.data.repository.DustUserAccountRepository
import com.fenmetro.dust.data.repository.MasterRepository
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.data.repository.MixpanelRepository
import com.fenmetro.dust.data.store.AccountStore
import com.fenmetro.dust.data.store.TokenStore
import com.fenmetro.dust.e2ee.manager.E2eeManager
import com.fenmetro.dust.model.Account
import com.fenmetro.dust.model.Onboarder
import com.fenmetro.dust.model.SessionIdentifier
import com.fenmetro.dust.model.Success
import com.fenmetro.dust.model.UpdateAccountRequest
import com.fenmetro.dust.network.deletedUserEvent
import com.fenmetro.dust.network.SocketPort
import com.fenmetro.dust.ui.LauncherActivity
import com.fenmetro.dust.ui.RABaseActivity
import com.fenmetro.dust.utils.ActivityNavigationHelper
import com.fenmetro.dust.utils.AlertHelper
import com.fenmetro.dust.utils.CountryListHelper
import com.fenmetro.dust.utils.uiThread
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.SharedPreferenceHelper
import com.fenmetro.dust.utils.SharedPreferencesPort
import com.fenmetro.dust.utils.encodeStringBase64
import com.fenmetro.dust.utils.extensions.accept
import com.fenmetro.dust.utils.extensions.sha256
import com.fenmetro.dust.utils.extensions.toHex
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountManager @Inject constructor() {

    @Inject lateinit var context: Context
    @Inject lateinit var application: DustAndroidApp
    @Inject lateinit var deviceManager: DeviceManager
    @Inject lateinit var firebaseManager: FirebaseManager
    @Inject lateinit var useCases: UseCases
    @Inject lateinit var sharedPrefs: SharedPreferenceHelper
    @Inject lateinit var mixpanel: MixpanelRepository
    @Inject lateinit var sharedPreferencesPort: SharedPreferencesPort
    @Inject lateinit var masterRepository: MasterRepository
    @Inject lateinit var tokenStore: TokenStore
    @Inject lateinit var socketPort: SocketPort
    @Inject lateinit var e2EeManager: E2eeManager

    @Inject lateinit var accountStore: AccountStore
    @Inject lateinit var dustUserAccountRepository: DustUserAccountRepository
    @Inject lateinit var mediaRepository: MediaRepository
    @Inject lateinit var dustMessagesRepository: DustMessagesRepository

    /**
     * Replaced by signInWithEmailLink with a new Onboarder that holds only the email address read
     * from preferences.
     */
    var onboarder: Onboarder? = null

    /**
     * Set when launchAccount starts its chain and cleared in that chain's subscriber on both
     * success and error; a launchAccount call made in between returns without doing anything.
     */
    private var launchingAccount = false
    /**
     * Profile updates push false into this when their request subscribes and true when it
     * finishes, whether it succeeded or failed.
     */
    val completeResponseEvent = MutableLiveData<Boolean>()

    /**
     * Subscribed for the singleton's whole lifetime and the Disposable is not kept. doOnComplete
     * sits upstream of observeOn, so it runs on the thread where the event completes;
     * cleanupAfterDelete switches to the UI thread itself.
     */
    init {
        deletedUserEvent()
            .doOnComplete { cleanupAfterDelete() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * The button stays disabled while the dialog is open. Only the cancel choice re-enables it
     * here; after confirming, logout and its failure path take care of the button.
     */
    fun logoutAccountWithDialog(activity: RABaseActivity, button: View) {
        button.isEnabled = false
        AlertHelper.showLogoutDialog(
            activity,
            DialogInterface.OnClickListener { _, _ ->
                AlertHelper.showProgressDialog(activity)
                logout(activity, button)
            },
            DialogInterface.OnClickListener { _, _ -> button.isEnabled = true }
        )
    }

    private fun logout(activity: RABaseActivity, button: View) {
        val deviceUUID = deviceManager.getDeviceUuid()
        // These two preferences are removed before the server is called, so they are gone even if
        // the logout request then fails.
        sharedPrefs.remove("loggedInAccountUsername")
        sharedPrefs.remove("loggedInAccountId")

        // With no logged-in account id the let block is skipped and no request is sent. There is
        // no observeOn, so the callbacks run on an io thread; that is why doAfterLogoutFailed
        // posts the button change with runOnUiThread.
        accountStore.getLoggedInAccountId()?.let { loggedInAccountId ->
            dustUserAccountRepository.logoutAccount(loggedInAccountId, deviceUUID)
                .subscribeOn(Schedulers.io())
                .subscribe(object : SingleObserver<Success> {
                    override fun onSuccess(success: Success) {
                        if (success.success) {
                            doAfterLogout(activity)
                        } else {
                            doAfterLogoutFailed(activity, button, "Failed to logout, try again")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {}

                    override fun onError(e: Throwable) {
                        // A throwable with no message shows the text "null" here.
                        doAfterLogoutFailed(activity, button, e.message.toString())
                    }
                })
        }
    }

    private fun doAfterLogoutFailed(activity: Activity, button: View, message: String) {
        AlertHelper.dismissProgressDialog()
        AlertHelper.showSnackbar(activity, message)
        activity.runOnUiThread { button.isEnabled = true }
    }

    /**
     * Firebase sign-out comes first. Local data is wiped with cleanupApp and the launcher is
     * opened only if that sign-out succeeds; otherwise the stored account, token and socket are
     * left as they are.
     */
    fun doAfterLogout(activity: Activity) {
        firebaseManager.signOutFirebase { success ->
            if (success) {
                cleanupApp()
                AlertHelper.dismissProgressDialog()
                ActivityNavigationHelper.openLauncher(activity)
            } else {
                AlertHelper.dismissProgressDialog()
                AlertHelper.showSnackbar(activity, "Failed to logout, try again")
            }
        }
    }

    fun updateUserAccountWithPhoto(filePath: Uri, bio: String, website: String) {
        // Both bio and website are Base64-encoded before they are put in the request.
        val updateAccountRequest = UpdateAccountRequest(bio.encodeStringBase64(), website.encodeStringBase64())

        // The !! throws a NullPointerException at the call site when no account id is stored,
        // before any request is built.
        accountStore.getLoggedInAccountId()!!
            .let { dustUserAccountRepository.updateUserAccountWithPhoto(it, updateAccountRequest, filePath) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getUpdateAccountObserver())
    }

    /**
     * Sends only the photo; the result goes to the same observer that updateAccount and
     * updateUserAccountWithPhoto use.
     */
    fun updateUserImage(filePath: Uri) {
        accountStore.getLoggedInAccountId()!!
            .let { dustUserAccountRepository.updateUserPhoto(it, filePath) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getUpdateAccountObserver())
    }

    /**
     * Sends only the text fields, with no photo upload.
     */
    fun updateAccount(bio: String, website: String) {
        val updateAccountRequest = UpdateAccountRequest(bio.encodeStringBase64(), website.encodeStringBase64())

        accountStore.getLoggedInAccountId()!!
            .let { dustUserAccountRepository.updateUserAccount(it, updateAccountRequest) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getUpdateAccountObserver())
    }

    /**
     * A new observer is made for each request. On error it shows a snackbar on
     * application.currentActivity and still pushes true, so the false pushed in onSubscribe is
     * always followed by a true once the request ends.
     */
    private fun getUpdateAccountObserver(): SingleObserver<Account> {
        return object : SingleObserver<Account> {
            override fun onSubscribe(d: Disposable) {
                completeResponseEvent.accept(false)
            }

            override fun onSuccess(account: Account) {
                completeResponseEvent.accept(true)
            }

            override fun onError(e: Throwable) {
                AlertHelper.showSnackbar(application.currentActivity, "Failed to update profile, try again")
                completeResponseEvent.accept(true)
            }
        }
    }

    /**
     * The dynamicLink key is built from the account id, so clearAccount has to run last. For an id
     * "abc", the key removed is "abc.dynamicLink"; if no id is stored, string concatenation gives
     * "null.dynamicLink".
     */
    private fun cleanupApp() {
        sharedPrefs.setPreference("parsedContacts", false)
        sharedPrefs.remove(accountStore.getLoggedInAccountId() + ".dynamicLink")
        sharedPreferencesPort.setHasCompletedContactsUpload(false)
        sharedPreferencesPort.setLastScreen(null)
        socketPort.disconnect()
        tokenStore.clearToken()
        masterRepository.clear()
        mixpanel.logout()
        e2EeManager.clearBundle()
        accountStore.clearAccount()
    }

    /**
     * Reached both from a successful deleteAccount and from the completion of deletedUserEvent.
     * Unlike logout, it signs out of FirebaseAuth directly without waiting for a result, and it
     * deletes the E2EE bundle and key bundles before the shared cleanup.
     */
    private fun cleanupAfterDelete() {
        uiThread {
            mixpanel.trackDeletedUser()
            FirebaseAuth.getInstance().signOut()
            e2EeManager.deleteBundle()
            dustMessagesRepository.clearKeyBundles()
            cleanupApp()

            val intent = Intent(context, LauncherActivity::class.java)
            // The launcher is started from the injected context rather than an Activity, and
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * The progress dialog is shown before the id check. With no logged-in id, no request is sent.
     */
    fun deleteAccount(activity: Activity) {
        AlertHelper.showProgressDialog(activity)
        accountStore.getLoggedInAccountId()?.let { loggedInAccountId ->
            dustUserAccountRepository.deleteAccount(loggedInAccountId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : SingleObserver<Success> {
                    override fun onSubscribe(d: Disposable) {}

                    // Callbacks run on the main thread because of observeOn. A response with
                    // success false only shows a snackbar and keeps all local data.
                    override fun onSuccess(success: Success) {
                        if (success.success) {
                            cleanupAfterDelete()
                        } else {
                            AlertHelper.showSnackbar(activity, "Failed to delete account, try again later")
                        }
                        AlertHelper.dismissProgressDialog()
                    }

                    override fun onError(e: Throwable) {
                        AlertHelper.dismissProgressDialog()
                        AlertHelper.showSnackbar(activity, "Failed to delete account, try again later")
                    }
                })
        }
    }

    /**
     * The email saved under "emailAddress" must match the one the link was sent to. On success,
     * launchAccount runs with no bundle and no onSuccess callback and opens the home screen; a
     * missing email is logged and reported as "Email is null".
     */
    fun signInWithEmailLink(activity: Activity, link: String, onError: (String?) -> Unit) {
        sharedPrefs.getString("emailAddress")?.let {
            val onboarder = Onboarder()
            onboarder.setEmail(it)
            this.onboarder = onboarder
            firebaseManager.signInWithEmailLink(it, link, object : FirebaseManager.SignInCallback {
                override fun onSuccess() {
                    launchAccount(activity, null, onError, null, true)
                }

                override fun onFail(e: Exception) {
                    Log.logException(Throwable("Sign in to Firebase error: ${e.message}"))
                    onError(e.message)
                }
            })
        } ?: run {
            Log.logException(Throwable("Sign in to Firebase error: email is null"))
            onError("Email is null")
        }
    }

    /**
     * Trace: when no account is cached and a Firebase user exists, the account is fetched by uid
     * and saved; otherwise Single.just(true) passes through. The cast joins Account and Boolean
     * under Serializable. The home screen may open inside map, before E2EE initialization
     * finishes; that initialization's result becomes accountStore.bundleId.
     */
    fun launchAccount(
        activity: Activity,
        bundle: Bundle? = null,
        onError: ((String?) -> Unit)? = null,
        onSuccess: (() -> Unit)? = null,
        openHomeScreen: Boolean = true
    ) {
        if (!launchingAccount) {
            launchingAccount = true
            firebaseManager.getFirebaseUserToken()
                .flatMap {
                    val firebaseUser = FirebaseAuth.getInstance().currentUser
                    if (accountStore.getLoggedInAccount().value == null && firebaseUser != null) {
                        dustUserAccountRepository.getAccount(firebaseUser.uid) as Single<Serializable>
                    } else {
                        Single.just(true)
                    }
                }
                .map {
                    if (it is Account) dustUserAccountRepository.saveAccount(it)
                    // Runs on an io thread; openHomeScreen only registers a Firebase listener, and
                    // the navigation happens in that listener.
                    if (accountStore.isLoggedIn() && openHomeScreen) openHomeScreen(activity, bundle)
                }
                .flatMap {
                    e2EeManager.initialize(
                        SessionIdentifier(
                            accountId = accountStore.getLoggedInAccountId()!!,
                            deviceId = deviceManager.getDeviceUuid()
                        )
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { s, e ->
                    if (e != null) {
                        // For a new user with no server account, the fetch fails or the !! on the
                        // account id throws. isLoggedIn is false in that case, so the caller
                        // receives "newUserError" instead of the raw exception message.
                        val error = if (!accountStore.isLoggedIn()) {
                            "newUserError"
                        } else {
                            e.message ?: "Failed to launch account"
                        }
                        onError?.invoke(error)
                    } else {
                        accountStore.bundleId = s
                        // A new socket connection is started only when none is connected or
                        // connecting, so repeated launches do not open a second one.
                        if (!socketPort.isConnectedOrConnecting()) socketPort.connectToSocket()
                        if (!sharedPreferencesPort.getHasSyncedContacts())
                            // A full contacts parse is forced only while contacts are not marked
                            // as synced.
                            useCases.parseContacts(forceSync = true)
                        onSuccess?.invoke()
                    }
                    launchingAccount = false
                }
        }
    }

    /**
     * The local save and the signup tracking happen only when the API reports success; a response
     * with success false still reaches the caller unchanged.
     */
    private fun createAccount(account: Account): Single<Success> {
        return dustUserAccountRepository
            .createAccount(account.id, account) //Create account on API
            .doOnSuccess { success ->
                if (success.success) {
                    dustUserAccountRepository.saveAccount(account)
                    mixpanel.signUp()
                    mixpanel.trackCompletedSignUp()
                }
            }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so only a non-empty photo value is parsed as
     * a local Uri and uploaded. The returned URL overwrites account.photoURL before createAccount
     * runs; otherwise the account is created with the photo value as it was.
     */
    fun uploadProfileAndCreateAccount(onboarder: Onboarder): Single<Success> {
        val account = convertOnboarderToAccount(onboarder)
        return if (!TextUtils.isEmpty(onboarder.getPhotoUrl())) {
            mediaRepository.uploadProfileImageToFirebase(
                userId = account.id,
                filePath = Uri.parse(onboarder.getPhotoUrl()))
                .doOnSuccess { url ->
                    account.photoURL = url
                }
                .flatMap {
                    createAccount(account)
            }
        } else {
            createAccount(account)
        }
    }

    /**
     * The account id comes from accountStore with !!, so a Firebase-backed login must already
     * exist. The email is hashed as entered, while the phone number is formatted first. A linked
     * onboarder only fills fields that are null or empty, using the same hashing; for example, an
     * empty firstName here and a non-empty one on the linked onboarder means the linked value is
     * used.
     */
    private fun convertOnboarderToAccount(onboarder: Onboarder): Account {
        //formatted phone number with country code, as a SHA-256 hex string
        val hashedPhone = onboarder.getPhoneNumber()?.let {
            CountryListHelper.formatPhoneNumber(
                context,
                it
            ).sha256().toHex()
        }
        val account = Account(
            id = accountStore.getLoggedInAccountId()!!,
            username = onboarder.getUsername(),
            firstName = onboarder.getFirstName(),
            lastName = onboarder.getLastName(),
            photoURL = onboarder.getPhotoUrl(),
            phone = hashedPhone,
            overThirteen = onboarder.isOverThirteen(),
            email = onboarder.getEmail()?.sha256()?.toHex(),
        )

        onboarder.getLinkedOnboarder()?.let {
            if (account.firstName.isNullOrEmpty() && !it.getFirstName().isNullOrEmpty()) account.firstName = it.getFirstName()
            if (account.lastName.isNullOrEmpty() && !it.getLastName().isNullOrEmpty()) account.lastName = it.getLastName()
            if (account.phone.isNullOrEmpty() && !it.getPhoneNumber().isNullOrEmpty()) account.phone = it.getPhoneNumber()?.let { p -> CountryListHelper.formatPhoneNumber(context, p).sha256().toHex() }
            if (account.email.isNullOrEmpty() && !it.getEmail().isNullOrEmpty()) account.email = it.getEmail()?.sha256()?.toHex()
        }
        return account
    }

    /**
     * A failed FCM token fetch is only logged. In both cases the home screen is opened with the
     * application context and the calling activity is finished.
     */
    private fun openHomeScreen(activity: Activity, bundle: Bundle? = null) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.logException(Exception("Failed to get firebase token", task.exception))
            } else {
                task.result.let { token ->
                    deviceManager.updateDevice(token)
                }
            }
            ActivityNavigationHelper.openHomeScreen(application, bundle)
            activity.finish()
        }
    }
}
