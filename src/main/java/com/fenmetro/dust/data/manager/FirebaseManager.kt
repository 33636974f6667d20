/*
 * Wraps Firebase Auth for the app's sign-in flows and hands out the signed-in user's ID token.
 * Token requests check TokenStore first and go to Firebase only when the store reports that a
 * refresh is needed. The asynchronous path writes the new token back into the store. Email sign-in
 * takes two steps: sendSignInLinkToEmail mails a link, and signInWithEmailLink later completes it
 * with that link, which getDynamicLinkFromIntent can pull out of an incoming intent. Email, phone
 * and activity-result flows all report through SignInCallback, and a failed phone task signs out
 * any current user.
 */
package com.fenmetro.dust.data.manager

import android.app.Activity
import android.content.Intent
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.IdpResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.ktx.auth
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.ktx.Firebase
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.store.TokenStore
import com.fenmetro.dust.ui.RABaseActivity
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.constants.ServerConstants
import com.fenmetro.dust.utils.uiThread
import io.reactivex.Single
import io.reactivex.SingleEmitter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseManager @Inject constructor() : FirebaseSessionPort {
    companion object {
        private const val PHONE_PROVIDER = "phone"

        /**
         * Request code that handleActivityResult matches; a result with any other code is ignored
         * there.
         */
        private const val RC_SIGN_IN = 7430
    }

    /**
     * Field-injected token cache that the token methods read; it must be injected before any of
     * them runs, and only refreshFirebaseUserToken writes a new token into it.
     */
    @Inject
    lateinit var tokenStore: TokenStore


    /**
     * Checks if a user is logged is, and gets a new or current token from firebase if so
     */
    override fun getFirebaseUserToken(): Single<String> {
        // A still-valid stored token is returned without touching Firebase; otherwise a forced
        // refresh runs and caches its result.
        return if (tokenStore.tokenNeedsRefresh()) refreshFirebaseUserToken()
        else Single.just(tokenStore.firebaseToken)
    }

    /**
     * Blocking fetch of Firebase ID token for synchronous call sites.
     * Prefer [getFirebaseUserToken] for non-blocking callers.
     */
    override fun getFirebaseUserTokenSync(): String {
        // The fast path relies on the store holding a token whenever it says no refresh is needed.
        if (!tokenStore.tokenNeedsRefresh()) return tokenStore.firebaseToken!!

        val user = FirebaseAuth.getInstance().currentUser
            ?: throw RuntimeException("No valid firebase user").also { Log.logException(it) }

        // Passing true forces Firebase to fetch a fresh token instead of returning its cached one.
        val task = user.getIdToken(true)
        // Tasks.await blocks the calling thread, so this must run off the main thread, and a
        // failed task makes it throw; unlike the async path, the token obtained here is not saved
        // to tokenStore.
        return Tasks.await(task)?.token ?: throw RuntimeException("No valid firebase token: ${task.exception}").also { Log.logException(it) }
    }

    private fun refreshFirebaseUserToken(): Single<String> {
        // The current user is read when the Single is built, not when it is subscribed, so a
        // sign-in that happens after this call is not seen by this Single.
        val user = FirebaseAuth.getInstance().currentUser
        return Single.create {

            if (user != null) {
                user.getIdToken(true)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val token = task.result.token
                            // Null or blank tokens are rejected, so the store never caches an
                            // empty value.
                            if (!token.isNullOrBlank()) {
                                // Cached before emitting, so code that reads tokenStore after the
                                // success signal sees the new token.
                                tokenStore.firebaseToken = token
                                it.onSuccess(token)
                            } else {
                                it.onError(RuntimeException("Firebase token is null: ${task.exception}"))
                            }
                        } else {
                            // A failed task reaches both this complete listener and the failure
                            // listener below; this one calls onError first, so the failure
                            // listener uses tryOnError to avoid a second terminal signal.
                            it.onError(RuntimeException("Could not get firebase user token: ${task.exception}"))
                        }
                    }.addOnFailureListener { exception ->
                        it.tryOnError(RuntimeException(exception.message))
                    }
            } else {
                it.onError(RuntimeException("No valid firebase user"))
            }
        }
    }

    /*----------------------------
    | Email
     ----------------------------*/
    /**
     * Creates a dynamic link and sends it to an email. The dynamic link is "deep linked" to this app
     * so that the recipient can use it to sign in from opening the dynamic link
     */
    fun sendSignInLinkToEmail(email: String) {
        // The settings make Firebase hand the link to the app rather than a browser, under the
        // configured dynamic link domain.
        val builder = ActionCodeSettings.newBuilder()
        builder.setUrl("https://www.signin.example")
        builder.setHandleCodeInApp(true)

        builder.setDynamicLinkDomain(ServerConstants.DYNAMIC_LINK_DOMAIN)
        builder.setIOSBundleId(ServerConstants.IOS_BUNDLE_ID)
        // Dev builds target the dev package name so the link opens that build; every other build
        // type uses the release package.
        if (ServerConstants.buildType == "dev") {
            builder.setAndroidPackageName("com.fenmetro.cyberdust.dev", true, "23")
        }else{
            builder.setAndroidPackageName("com.fenmetro.cyberdust", true, "23")
        }
        val actionCodeSettings = builder.build()
        val auth = Firebase.auth
        // Fire and forget: the caller gets no result, and a failure is only logged.
        auth.sendSignInLinkToEmail(email, actionCodeSettings).addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.logException(Exception("Email failed to send: ${task.exception}"))
            }
        }
    }

    /**
     * Completes the email flow; emailLink is the link from the mail, and email must be the address
     * that link was sent to.
     */
    fun signInWithEmailLink(email: String, emailLink: String, callback: SignInCallback) {
        val auth = Firebase.auth
        auth.signInWithEmailLink(email, emailLink).addOnCompleteListener { task ->
            if (task.isSuccessful) callback.onSuccess()
            else callback.onFail(task.exception ?: Exception("Email sign in failed"))
        }
    }

    /**
     * Only a PhoneAuthCredential is used. A signed-in phone user succeeds at once; any other
     * signed-in user has the credential linked to that account; otherwise it signs in. Listeners
     * are bound to the activity and are dropped when it stops.
     */
    fun signInWithPhone(activity: Activity, credential: Any?, callback: SignInCallback) {
        // Stays null unless a credential of the right type produced a task; the early return for
        // an existing phone user leaves the function before the null check below.
        var task: Task<AuthResult>? = null
        if (credential is PhoneAuthCredential) {
            task = FirebaseAuth.getInstance().let { auth ->
                auth.currentUser?.let { user ->
                    if (user.providerId == PHONE_PROVIDER) {
                        callback.onSuccess()
                        return
                    }
                    // Linking attaches the phone credential to the current account instead of
                    // replacing the signed-in user.
                    return@let user.linkWithCredential(credential)
                        .addOnCompleteListener(activity) { task -> onSignInTaskFinished(callback, task) }

                } ?: return@let auth.signInWithCredential(credential)
                    .addOnCompleteListener(activity) { task -> onSignInTaskFinished(callback, task) }

            }
        }
        // Null or any other credential type ends here; for example, a String passed as the
        // credential fails just like null.
        if (task == null) callback.onFail(Exception("Phone sign in failed, credential is null"))
    }

    /**
     * Shared result handler for both the link and the sign-in task.
     */
    private fun onSignInTaskFinished(callback: SignInCallback, task: Task<AuthResult>) {
        if (task.isSuccessful) {

            // We're good, proceed
            callback.onSuccess()
        } else {
            // we should not have a firebase user yet, but make sure to sign out.
            if (Firebase.auth.currentUser != null) signOutFirebase()
            // not signed in
            callback.onFail(task.exception ?: Exception("Sign in task failed"))
        }
    }

    /*----------------------------
    | Shared sign in stuff
     ----------------------------*/

    fun handleActivityResult(
        activity: RABaseActivity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: SignInCallback
    ) {
        // Maps the result of the sign-in activity onto the callback.
        if (requestCode == RC_SIGN_IN) {

            val response = IdpResponse.fromResultIntent(data)

            if (resultCode == Activity.RESULT_OK) {

                callback.onSuccess()
            } else {
                // The user pressed the back button before finished the signing flow
                var exception: Exception? = null
                // No response means the flow was left early; an IdpResponse with NO_NETWORK gets
                // the no-internet text; any other error, or none, falls through to the
                // unknown-error text below.
                if (response == null) {
                    exception = Exception(activity.getString(R.string.error_user_pushed_back))
                } else if (response.error != null) {

                    if (response.error!!.errorCode == ErrorCodes.NO_NETWORK) {

                        exception = Exception(activity.getString(R.string.error_no_internet))
                    }
                }
                callback.onFail(exception ?: Exception(activity.getString(R.string.error_unknown)))
            }
        }
    }


    /**
     * The sign-out runs inside uiThread; onComplete gets true on success and false if signOut
     * throws, and it may be null when the caller needs no result.
     */
    fun signOutFirebase(onComplete: ((Boolean) -> Unit)? = null) {
        val auth = FirebaseAuth.getInstance()

            uiThread {
                try {
                    auth.signOut()
                    onComplete?.invoke(true)
                } catch (e: Exception) {
                    Log.logException("Sign out failed: $e")
                    onComplete?.invoke(false)
                }
            }
    }

    /*----------------------------
    | Open deep link
     ----------------------------*/


    fun getDynamicLinkFromIntent(intent: Intent, emitter: SingleEmitter<String>) {
        val db = FirebaseDynamicLinks.getInstance()
        db.getDynamicLink(intent)
            .addOnFailureListener { e ->
                Log.logException("handleDynamicLink error", e)
                emitter.onError(e)
            }.addOnSuccessListener { pendingDynamicLink ->


                val link = pendingDynamicLink?.link
                // A successful lookup with no link still ends the emitter with an error, so the
                // caller's Single gets a terminal event on every path.
                if (link != null) emitter.onSuccess(link.toString())
                else emitter.onError(Exception("No dynamic link in intent"))

            }
    }


    /**
     * Result contract for the email, phone and activity-result flows; onFail receives a generic
     * exception when Firebase supplies none.
     */
    interface SignInCallback {
        fun onSuccess()
        fun onFail(e: Exception)
    }

}
