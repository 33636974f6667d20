/*
 * Manages the signed-in account on Android: logging out, deleting the account, editing the
 * profile, creating an account from onboarding data, and starting a session after sign-in or
 * sign-up. Launching is a chain. startLaunchAccount fetches a Firebase token and connects the
 * socket. getAccount then uses the stored account or fetches one by Firebase uid. Finally doSignIn
 * configures the E2EE coordinator and runs the caller's callback. The launchingAccount flag stops
 * that chain from being re-entered. Logout and deletion both end in cleanupApp, which clears
 * preferences, the token, the socket, repositories and the stored account, with clearAccount last.
 */
package com.fenmetro.dust.dustcore.coordinators

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.iid.FirebaseInstanceId
import com.fenmetro.dust.dustapp.activities.launcher.LauncherActivity
import com.fenmetro.dust.dustapp.utils.helpers.ActivityNavigationHelper
import com.fenmetro.dust.dustcore.components.DustAndroidApp
import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.datastore.AccountStore
import com.fenmetro.dust.dustcore.datastore.TokenStore
import com.fenmetro.dust.dustcore.manager.SecurityManager
import com.fenmetro.dust.model.Onboarder
import com.fenmetro.dust.dustcore.utils.helpers.AlertHelper
import com.fenmetro.dust.dustcore.utils.helpers.ValidationHelper
import com.fenmetro.dust.dustcore.utils.helpers.encodeStringBase64
import dust.domain.SharedPreferenceHelper
import dust.domain.SharedPreferencesPort
import dust.domain.SocketPort
import dust.domain.UseCases
import dust.domain.constants.AppConstants
import com.fenmetro.dust.model.Account
import dust.domain.data.Success
import dust.domain.data.UpdateAccountRequest
import com.fenmetro.dust.network.DustApiPortKt.deletedUserEvent
import dust.domain.repositories.DustMessagesRepository
import dust.domain.repositories.DustUserAccountRepository
import dust.domain.repositories.MasterRepository
import dust.domain.repositories.MediaRepository
import dust.domain.repositories.MixpanelRepository
import dust.domain.utils.uiThread
import dust.domain.viewmodel.accept
import dust.e2ee.E2eeCoordinator
import dust.e2ee.SessionIdentifier
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance holds completeResponseEvent and launchingAccount, so every caller sees the
 * same update status and the same launch guard.
 */
@Singleton
class AccountCoordinator @Inject constructor() {

    /**
     * Set to false when a profile update subscribes and to true once it finishes, whether it
     * succeeded or failed, so true means "request done" and not "request succeeded".
     */
    val completeResponseEvent = MutableLiveData<Boolean>()
    /**
     * Guard for startLaunchAccount. It is set before the token fetch and cleared on token failure,
     * on account-fetch failure and in doSignIn's initialize callback.
     */
    var launchingAccount = false

    init {
        // Runs at construction, before the lateinit members below are injected, so cleanup works
        // only if this event completes after injection; reading a lateinit member earlier throws
        // UninitializedPropertyAccessException. Only completion triggers cleanup, and emitted
        // items are ignored.
        deletedUserEvent()
            .doOnComplete {
                cleanupAfterDelete()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var application: DustAndroidApp

    @Inject
    lateinit var deviceCoordinator: DeviceCoordinator

    @Inject
    lateinit var dustUserAccountRepository: DustUserAccountRepository

    @Inject
    lateinit var sharedPreferenceHelper: SharedPreferenceHelper

    @Inject
    lateinit var firebaseSessionCoordinator: FirebaseSessionCoordinator

    @Inject
    lateinit var e2eeCoordinator: E2eeCoordinator

    @Inject
    lateinit var accountStore: AccountStore

    @Inject
    lateinit var mixpanel: MixpanelRepository

    @Inject
    lateinit var tokenStore: TokenStore

    @Inject
    lateinit var mediaRepository: MediaRepository

    @Inject
    lateinit var sharedPreferencesPort: SharedPreferencesPort

    @Inject
    lateinit var socketPort: SocketPort

    @Inject
    lateinit var masterRepository: MasterRepository

    @Inject
    lateinit var useCases: UseCases

    @Inject
    lateinit var dustMessagesRepository: DustMessagesRepository

    /**
     * The button stays disabled while the dialog is open. Cancel re-enables it at once, while
     * confirm leaves it disabled until logout fails.
     */
    fun logoutAccountWithDialog(activity: RABaseActivity, button: View) {
        button.isEnabled = false

        AlertHelper.showLogoutDialog(activity,
            DialogInterface.OnClickListener { dialog, which ->
                AlertHelper.showProgressDialog(activity)
                // The progress dialog shown just before is dismissed only by doAfterLogoutFailed
                // or doAfterLogout.
                logout(activity, button)
            },
            DialogInterface.OnClickListener { dialog, which -> button.isEnabled = true })
    }

    /**
     * The stored username and id preferences are removed before the server call, so they are gone
     * even if the request then fails. When accountStore holds no logged-in id, no request is made
     * and neither callback runs.
     */
    private fun logout(activity: RABaseActivity, button: View) {
        val deviceId = deviceCoordinator.getDeviceId()
        sharedPreferenceHelper.remove(AppConstants.SHARED_PREF_KEY_LOGGED_IN_ACCOUNT_USERNAME)
        sharedPreferenceHelper.remove(AppConstants.SHARED_PREF_KEY_LOGGED_IN_ACCOUNT_ID)
        accountStore.loggedInAccountId?.also {
            dustUserAccountRepository.logoutAccount(it, deviceId)
                .subscribeOn(Schedulers.io()).subscribe(object : SingleObserver<Success> {
                    override fun onSuccess(t: Success) {
                        if (t.success) {
                            doAfterLogout(activity)
                        } else {
                            // A response with success false is handled like a transport error, but
                            // shows a fixed message instead of exception text.
                            doAfterLogoutFailed(activity, button, "Failed to logout, try again")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {
                        // e.message may be null; calling toString on it then gives the text "null"
                        // for the snackbar.
                        doAfterLogoutFailed(activity, button, e.message.toString())
                    }

                })
        }
    }

    private fun doAfterLogoutFailed(activity: Activity, button: View, message: String) {
        AlertHelper.dismissProgressDialog()
        AlertHelper.showSnackbar(activity, message)

        activity.runOnUiThread {
            button.isEnabled = true
        }
    }

    fun doAfterLogout(activity: Activity) {

        // Cleanup and navigation to the launcher happen only when Firebase sign-out reports true.
        // On false, the token, socket and stored account are kept and only a snackbar is shown,
        // although the preference entries were already removed in logout.
        firebaseSessionCoordinator.signOutFirebase {
            if (it) {
                cleanupApp()
                AlertHelper.dismissProgressDialog()
                ActivityNavigationHelper.openLauncher(activity)
            } else {
                AlertHelper.dismissProgressDialog()
                AlertHelper.showSnackbar(activity, "Failed to logout, try again")
            }

        }
    }


    /**
     * Bio and website are Base64-encoded before sending. The !! on loggedInAccountId throws
     * synchronously, before any request, when no account is logged in.
     */
    fun updateUserAccountWithPhoto(filePath: Uri, bio: String, website: String) {
        val bioEncodedStr = bio.encodeStringBase64()
        val websiteEncodedStr = website.encodeStringBase64()
        val updateAccountRequest = UpdateAccountRequest(bioEncodedStr, websiteEncodedStr)

        val loggedInAccountId = accountStore.loggedInAccountId!!
        dustUserAccountRepository.updateUserAccountWithPhoto(
            loggedInAccountId,
            updateAccountRequest,
            filePath
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getUpdateAccountObserver())
    }

    /**
     * Uses the same shared observer and threading as the other update calls, so
     * completeResponseEvent reports this upload too.
     */
    fun updateUserImage(filePath: Uri) {
        val loggedInAccountId = accountStore.loggedInAccountId!!
        dustUserAccountRepository.updateUserPhoto(
            loggedInAccountId,
            filePath
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getUpdateAccountObserver())
    }

    /**
     * Text-only form of updateUserAccountWithPhoto: same encoding, same non-null id requirement,
     * no upload.
     */
    fun updateAccount(bio: String, website: String) {
        val bioEncodedStr = bio.encodeStringBase64()
        val websiteEncodedStr = website.encodeStringBase64()
        val updateAccountRequest = UpdateAccountRequest(bioEncodedStr, websiteEncodedStr)

        val loggedInAccountId = accountStore.loggedInAccountId!!
        dustUserAccountRepository.updateUserAccount(loggedInAccountId, updateAccountRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getUpdateAccountObserver())
    }


    /**
     * Each call builds a new observer, but they all write to the one completeResponseEvent, so
     * overlapping updates interleave their false and true values.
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
                // A failure shows a snackbar on application.currentActivity and still emits true,
                // so listeners stop waiting.
                AlertHelper.showSnackbar(application.currentActivity, "Failed to update profile, try again")
                completeResponseEvent.accept(true)
            }

        }
    }

    /**
     * Order matters at the end: the dynamic-link key is built from loggedInAccountId before
     * accountStore.clearAccount runs. With a null id the key becomes "null.dynamicLink", because
     * Kotlin's toString on null returns "null".
     */
    private fun cleanupApp() {
        sharedPreferenceHelper.setPreference(AppConstants.SHARED_PREF_KEY_CONTACTS, false)
        sharedPreferenceHelper.remove(accountStore.loggedInAccountId.toString() + ".dynamicLink")
        sharedPreferencesPort.setHasCompletedContactsUpload(false)
        sharedPreferencesPort.setLastScreen(null)
        socketPort.disconnect()
        tokenStore.clearToken()
        masterRepository.clear()
        mixpanel.logout()
        e2eeCoordinator.clearBundle()
        accountStore.clearAccount()
    }

    /**
     * In the init subscription, doOnComplete sits before observeOn and so does not run on the main
     * thread; uiThread moves this work there. Unlike logout, this deletes the E2EE bundle and the
     * key bundles instead of only clearing them, then runs cleanupApp.
     */
    private fun cleanupAfterDelete() {
        uiThread {
            mixpanel.trackDeletedUser()
            FirebaseAuth.getInstance().signOut()
            e2eeCoordinator.deleteBundle()
            dustMessagesRepository.clearKeyBundles()
            cleanupApp()
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from the injected Context, which need
            // not be an Activity.
            context.startActivity(Intent(context, LauncherActivity::class.java).apply {
                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }

    /**
     * With no logged-in id, the progress dialog is shown and no request follows. A success of
     * false shows a snackbar and keeps all local data; only true runs cleanupAfterDelete.
     */
    fun deleteAccount(activity: Activity) {
        AlertHelper.showProgressDialog(activity)
        accountStore.loggedInAccountId?.also {
            dustUserAccountRepository.deleteAccount(it)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : SingleObserver<Success> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(success: Success) {
                        if (success.success) {
                            cleanupAfterDelete()
                        } else {
                            AlertHelper.showSnackbar(activity, "Failed to delete account, try again later")
                        }
                        // The dismiss runs after cleanupAfterDelete has queued its work, for both
                        // outcomes.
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
     * Sign-in entry with onSignUp null, so startLaunchAccount uses its own default callback and
     * runs it immediately, before the token fetch.
     */
    fun launchAccount(
        activity: Activity,
        bundle: Bundle?,
        onError: (() -> Unit)?
    ) = startLaunchAccount(
        activity,
        bundle,
        onError,
        onSignUp = null
    )


    /**
     * Lets the caller supply the configured callback; passing null means nothing extra runs for a
     * plain sign-in.
     */
    fun launchAccount(
        activity: Activity,
        bundle: Bundle?,
        onError: (() -> Unit)?,
        onE2eeCoordinatorConfigured: (() -> Unit)?
    ) = startLaunchAccount(
        activity,
        bundle,
        onError,
        onSignUp = null,
        onE2eeCoordinatorConfigured = onE2eeCoordinatorConfigured
    )

    /**
     * Entry that accepts onSignUp. Its default callback refreshes the push token, opens home and
     * finishes the activity; with a non-null onSignUp, that callback waits until doSignIn finishes
     * E2EE setup.
     */
    fun launchAccount(
        activity: Activity,
        bundle: Bundle?,
        onError: (() -> Unit)?,
        onSignUp: (() -> Unit)?,
        onE2eeCoordinatorConfigured: (() -> Unit)? = { // used after successful sign up or sign in
            val token = FirebaseInstanceId.getInstance().token
            deviceCoordinator.updateDevice(token)
            ActivityNavigationHelper.openHomeScreen(application, bundle)
            activity.finish()
        }
    ) = startLaunchAccount(
        activity,
        bundle,
        onError,
        onSignUp,
        onE2eeCoordinatorConfigured
    )

    private fun startLaunchAccount(
        activity: Activity,
        bundle: Bundle?,
        onError: (() -> Unit)?,
        onSignUp: (() -> Unit)?,
        onE2eeCoordinatorConfigured: (() -> Unit)? = { // used after successful sign up or sign in
            val token = FirebaseInstanceId.getInstance().token
            deviceCoordinator.updateDevice(token)
            ActivityNavigationHelper.openHomeScreen(application, bundle)
            activity.finish()
        }
    ) {

        // A call made while a launch is in progress returns at once and fires no callback.
        if (launchingAccount) return
        launchingAccount = true
        // With no sign-up callback, the configured callback runs here, so a plain sign-in goes
        // home before the token, socket and E2EE steps finish; getAccount later passes null for it
        // so it does not run twice.
        if (onSignUp == null && onE2eeCoordinatorConfigured != null) onE2eeCoordinatorConfigured.invoke()
        // No observeOn is applied here, so the observer runs on whatever thread the token Single
        // emits on.
        firebaseSessionCoordinator.getFirebaseUserToken().subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onSuccess(t: String) {
                    // Connect is skipped when the socket is already connected or connecting.
                    if (!socketPort.isConnectedOrConnecting()) {
                        socketPort.connectToSocket()
                    }
                    getAccount(
                        onE2eeCoordinatorConfigured,
                        onError,
                        onSignUp
                    )
                }

                override fun onError(e: Throwable) {
                    // After onError, the guard is cleared so a later launch can start again.
                    AlertHelper.showSnackbar(activity, "Failed to log into account: " + e.message)
                    onError?.invoke()
                    launchingAccount = false
                }

            })
    }

    /**
     * Picks a path from stored state: a logged-in account with an id goes straight to doSignIn;
     * otherwise, with a Firebase user, the account is fetched by uid and saved first. With
     * neither, no branch runs and no callback fires.
     */
    fun getAccount(
        onE2eeCoordinatorConfigured: (() -> Unit)?,
        onError: (() -> Unit)?,
        onSignUp: (() -> Unit)?
    ) {

        val loggedInAccount = accountStore.loggedInAccount
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        when {
            // The configured callback goes to doSignIn only when onSignUp is non-null; with
            // onSignUp null it is dropped here, because startLaunchAccount already ran it.
            loggedInAccount?.id != null -> doSignIn(
                if (onSignUp == null) null else onE2eeCoordinatorConfigured,
                onError
            )
            firebaseUser != null -> {
                val userId = firebaseUser.uid
                dustUserAccountRepository.getAccount(userId).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(object : SingleObserver<Account> {
                        override fun onSuccess(t: Account) {

                            // doSignIn reads accountStore.loggedInAccountId with !!, so it throws
                            // unless that id is set by the time it runs.
                            dustUserAccountRepository.saveAccount(t)
                            when {
                                onSignUp == null -> doSignIn(null, onError)
                                else -> {
                                    // The sign-up path parses contacts here whatever the synced
                                    // flag says; doSignIn checks that flag and may parse again.
                                    useCases.parseContacts(true)
                                    doSignIn(onE2eeCoordinatorConfigured, onError)
                                }
                            }

                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onError(error: Throwable) {
                            launchingAccount = false
                            when {
                                // A NullPointerException from the fetch is sent to onSignUp when
                                // one is given, so that failure starts sign-up; any other error,
                                // or a null onSignUp, goes to onError.
                                error is NullPointerException -> {
                                    if (onSignUp == null) onError?.invoke()
                                    else onSignUp.invoke()
                                }
                                else -> onError?.invoke()
                            }
                        }
                    })
            }
        }
    }

    private fun doSignIn(
        onE2eeCoordinatorConfigured: (() -> Unit)?,
        onError: (() -> Unit)?
    ) {
        // The session identifier is built and set before initialize is called; for user id "u1"
        // and stored device "d1" it is SessionIdentifier("u1", "d1").
        val id = accountStore.loggedInAccountId!!
        val sessionIdentifier = createSessionIdentifier(id)
        if (!sharedPreferencesPort.getHasSyncedContacts()) useCases.parseContacts(true)
        e2eeCoordinator.setSessionIdentifier(sessionIdentifier)
        // The two checks are independent. An error clears the guard and calls onError; a non-null
        // devId is stored, then the callback, sign-in tracking and guard reset follow. A call
        // carrying both an error and a devId runs both branches.
        e2eeCoordinator.initialize { error, devId ->
            if (error != null) {
                launchingAccount = false
                onError?.invoke()
            }
            devId?.also {
                accountStore.setDeviceId(it)
                onE2eeCoordinatorConfigured?.invoke()
                mixpanel.signIn()
                launchingAccount = false
            }
        }
    }

    private fun createAccount(account: Account): Single<Success> {

        // The Success passes through unchanged; when its flag is false, nothing is saved or
        // tracked.
        return dustUserAccountRepository.createAccount(account.id, account)
            .doOnSuccess {
                if (it.success) {
                    dustUserAccountRepository.saveAccount(account)
                    mixpanel.signUp()
                    mixpanel.trackCompletedSignUp()
                }
            }
    }

    fun uploadProfileAndCreateAccount(onboarder: Onboarder): Single<Success> {

        // convertOnboarderToAccount runs at call time, not on subscribe, so its !! checks throw to
        // the caller before any Single exists.
        val account = convertOnboarderToAccount(onboarder)

        // With a photo, the URL returned by the upload replaces photoURL before creation; a failed
        // upload errors the chain and no account is created.
        return if (!TextUtils.isEmpty(onboarder.photoUrl)) {
            mediaRepository.uploadProfileImageToFirebase(
                account.id,
                Uri.parse(onboarder.photoUrl)
            )
                .doOnSuccess {
                    account.photoURL = it
                }
                .flatMap {
                    createAccount(account)
                }
        } else {
            createAccount(account)
        }
    }

    private fun convertOnboarderToAccount(onboarder: Onboarder): Account {
        // The onboarder's phone number and its formatted form must both be non-null, or !! throws.
        // The account stores only the hash, and its id is the logged-in id, which must also be
        // set.
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        val verifiedPhoneNumber =
            ValidationHelper.formatPhoneNumber(tm, onboarder.phoneNumber!!)!!

        val hashedPhoneNumber = SecurityManager.hashPhoneNumber(verifiedPhoneNumber)
        val account = Account(
            accountStore.loggedInAccountId!!,
            onboarder.username,
            onboarder.firstName,
            onboarder.lastName,
            onboarder.photoUrl,
            hashedPhoneNumber,
            onboarder.isOverThirteen,
            email = onboarder.email
        )

        // if user might have signed up on another device
        onboarder.linkedOnboarder?.also {
            // The linked onboarder fills only empty fields: with firstName "" and linked "A",
            // firstName becomes "A"; with "B" already set, it stays "B".
            if (TextUtils.isEmpty(account.firstName) && !TextUtils.isEmpty(it.firstName)) account.firstName =
                it.firstName
            if (TextUtils.isEmpty(account.lastName) && !TextUtils.isEmpty(it.lastName)) account.lastName =
                it.lastName
            // The linked phone is formatted and hashed like the main one, and becomes null if
            // formatting returns null. It applies only when the main hash is empty.
            if (TextUtils.isEmpty(account.phone) && !TextUtils.isEmpty(it.phoneNumber)) account.phone =
                ValidationHelper.formatPhoneNumber(tm, it.phoneNumber!!)?.let { p -> SecurityManager.hashPhoneNumber(p) }
            if (TextUtils.isEmpty(account.email) && !TextUtils.isEmpty(it.email)) account.email = it.email
        }
        return account
    }

    private fun createSessionIdentifier(userId: String): SessionIdentifier {
        // The preference value wins. When it is missing or empty, deviceCoordinator's id is used
        // and saved, so later calls reuse it without asking again.
        var deviceId = sharedPreferenceHelper.getString(AppConstants.SHARED_PREF_KEY_LOCAL_DEVICE_ID)
            ?: ""

        if (deviceId.isEmpty()) {
            deviceId = deviceCoordinator.getDeviceId()
            sharedPreferenceHelper.setPreference(
                AppConstants.SHARED_PREF_KEY_LOCAL_DEVICE_ID,
                deviceId
            )
        }
        return SessionIdentifier(userId, deviceId)
    }
}
