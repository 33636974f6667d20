/*
 * Runs the sign-up and login steps of onboarding and builds the clickable terms text. A pending
 * Onboarder lives in the account manager. Phone sign-in seeds it with the phone number, and
 * createAccount later fills in the username and uploads it, so createAccount only reaches the
 * server after signInWithPhone or updateOnBoarder has stored a non-null one. Username checks and
 * account creation run their network calls on the io scheduler and report results through plain
 * callbacks on the main thread. launchAccount turns the account manager's failure string into two
 * flags that tell the caller whether to continue sign-up or report a failed login.
 */
package com.fenmetro.dust.data.viewmodel

import android.app.Activity
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.lifecycle.ViewModel

import com.google.firebase.auth.PhoneAuthCredential
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.adapter.RemoteConfigPort
import com.fenmetro.dust.data.manager.AccountManager
import com.fenmetro.dust.data.manager.FirebaseManager
import com.fenmetro.dust.data.manager.NetworkConnectionManager
import com.fenmetro.dust.data.repository.NavigationRepository
import com.fenmetro.dust.model.Onboarder
import com.fenmetro.dust.model.Success
import com.fenmetro.dust.model.UsernameExistsResponse
import com.fenmetro.dust.network.DustApiPort
import com.fenmetro.dust.utils.ActivityNavigationHelper
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.extensions.getColorFromAttr

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class OnBoardingViewModel @Inject constructor(
    private val firebaseManager: FirebaseManager,
    val networkConnectionManager: NetworkConnectionManager,
    private val bottomMenuRepository: NavigationRepository,
    val remoteConfigPort: RemoteConfigPort,
    private val accountManager: AccountManager,
    private val apiPort: DustApiPort
) : ViewModel() {

    /**
     * Read from the account manager once, when the view model is created, not on each access.
     */
    val onboarder = accountManager.onboarder

    fun updateOnBoarder(onboarder: Onboarder?) {
        accountManager.onboarder = onboarder
    }

    fun signInWithPhone(
        activity: Activity,
        phoneNumber: String,
        phoneAuthCredential: PhoneAuthCredential,
        callback: FirebaseManager.SignInCallback
    ) {
        // Starts a fresh Onboarder holding only the phone number, replacing any earlier one,
        // before the Firebase sign-in begins.
        accountManager.onboarder = Onboarder().apply {
            this.phoneNumber = phoneNumber
        }
        firebaseManager.signInWithPhone(activity, phoneAuthCredential, callback)
    }

    fun sendEmailLink(email: String) {
        firebaseManager.sendSignInLinkToEmail(email)
    }

    /**
     * Calls back with true when the name is taken or cannot be confirmed free, and with false only
     * when the server answers exists = false; for example, a response whose exists field is null
     * yields true.
     */
    fun checkUsername(username: String, callback: (Boolean) -> Unit) {
        apiPort.usernameExists(username)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleObserver<UsernameExistsResponse> {
                override fun onSuccess(t: UsernameExistsResponse) {
                    when {
                        t.exists != null -> callback(t.exists)
                        else -> {
                            // A response without the field is logged and then handled the same way
                            // as a taken name.
                            Log.e("Server response for 'exists' is null")
                            callback(true)
                        }
                    }
                }
                // On failure the username is treated as taken
                override fun onError(e: Throwable) { callback(true) }
                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Reports false without any network call when no Onboarder is stored; otherwise it writes the
     * username into the stored Onboarder and passes that same object to
     * uploadProfileAndCreateAccount.
     */
    fun createAccount(username: String, callback: (Boolean) -> Unit) {
        accountManager.apply {
            onboarder?.apply {
                photoUrl = ""
                this.username = username
                uploadProfileAndCreateAccount(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : SingleObserver<Success> {
                        override fun onSuccess(t: Success) {
                            // The navigation repository is cleared before the caller hears of
                            // success, so it is already empty when the callback runs.
                            bottomMenuRepository.clear()
                            callback(true)
                        }
                        override fun onError(e: Throwable) {
                            Log.e("Failed to create account", e)
                            callback(false)
                        }
                        override fun onSubscribe(d: Disposable) {}
                    })
            } ?: run {
                Log.e("Failed to complete sign up, onBoarder is null")
                callback(false)
            }
        }
    }

    /**
     * The callback gets (true, false) for a new user and (false, true) for any other failure
     * string; on that second path the user is signed out first and the exception is logged with
     * the network availability at that moment, so offline failures can be told apart in the logs.
     */
    fun launchAccount(activity: Activity, callback: (isNewUser: Boolean, loginFailedConnection: Boolean) -> Unit) {
        accountManager.launchAccount(
                activity,
                failure = {
                    when (it) {
                        // A new user has no account yet and continues with sign up
                        "newUserError" -> callback(true, false)
                        else -> {
                            signOut(activity)
                            Log.logException(
                                Throwable("Launch account failed: connection status - ${networkConnectionManager.isNetworkAvailable()}. $it")
                            )
                            callback(false, true)
                        }
                    }
                })
    }

    fun signOut(activity: Activity) {
        accountManager.doAfterLogout(activity)
    }

    /**
     * Finds both phrases in the terms string by indexOf and covers each range with a clickable
     * span and an accent-colored span. Each click opens the web view with a URL read from remote
     * config at click time, so it reflects the config current then rather than when the text was
     * built.
     */
    fun getPolicyAndTermsSpannable(activity: Activity): SpannableString {
        val terms = activity.getString(R.string.terms)
        val spannableTerms = SpannableString(terms)
        val privacyPolicyIndex = terms.indexOf("Privacy Policy")
        val privacyPolicyIndexEnd = privacyPolicyIndex + "Privacy Policy".length
        val termsOfServiceIndex = terms.indexOf("Terms of Service")
        val termsOfServiceIndexEnd = termsOfServiceIndex + "Terms of Service".length
        //set clickable privacy policy and terms of service links
        // Privacy Policy
        val privacyClickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                ActivityNavigationHelper.openWebViewActivity(activity , remoteConfigPort.getPrivacyPolicyUrl())
            }
        }
        spannableTerms.setSpan(
            privacyClickable,
            privacyPolicyIndex,
            privacyPolicyIndexEnd,
            0
        )

        val termsClickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                ActivityNavigationHelper.openWebViewActivity(activity , remoteConfigPort.getTermsOfServiceUrl())
            }
        }
        spannableTerms.setSpan(
            termsClickable,
            termsOfServiceIndex,
            termsOfServiceIndexEnd,
            0
        )
        // The color comes from the theme's colorAccent attribute, resolved against this activity.
        val termsAccentColor = getColorFromAttr(activity , com.airbnb.lottie.R.attr.colorAccent)
        spannableTerms.setSpan(ForegroundColorSpan(termsAccentColor), privacyPolicyIndex, privacyPolicyIndexEnd, 0)
        spannableTerms.setSpan(ForegroundColorSpan(termsAccentColor), termsOfServiceIndex, termsOfServiceIndexEnd, 0)
        return spannableTerms
    }


}
