/*
 * Wraps Firebase Authentication: it supplies ID tokens, signs users in with a phone credential,
 * reads the sign-in activity result, and signs out or deletes the account. Both token getters
 * return the TokenStore value unless tokenNeedsRefresh reports true; only then do they ask
 * Firebase for a forced refresh. The asynchronous path saves the refreshed token back into
 * TokenStore, while the synchronous path only returns it. Sign-in outcomes go to
 * FirebaseSignInCompletionHandler, and sign-out or delete outcomes go to TaskCompletionHandler
 * once the underlying Task finishes.
 */
package com.fenmetro.dust.dustcore.coordinators

import android.app.Activity
import android.content.Intent
import com.firebase.ui.auth.AuthUI
import com.firebase.ui.auth.ErrorCodes
import com.firebase.ui.auth.IdpResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustcore.components.RABaseActivity
import com.fenmetro.dust.dustcore.datastore.TokenStore
import dust.domain.FirebaseSessionPort
import dust.domain.utils.uiThread
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import com.fenmetro.dust.utils.Log

@Singleton
class FirebaseSessionCoordinator @Inject constructor() : FirebaseSessionPort {

    companion object {
        /**
         * Matched in handleActivityResult; results with any other request code are ignored there.
         */
        private const val RC_SIGN_IN = 7430      // Firebase sign in request code.
        /**
         * Compared with the current user's providerId to decide whether phone sign-in can report
         * success without linking.
         */
        private const val PHONE_PROVIDER = "phone"

        /**
         * Only checks whether a user is signed in locally; it does not look at or refresh any
         * token.
         */
        fun hasFirebaseSession(): Boolean {
            val auth = FirebaseAuth.getInstance()

            return auth.currentUser != null
        }
    }

    @Inject
    lateinit var tokenStore: TokenStore

    /**
     * @return Single<String> Firebase auth token.
     */
    override fun getFirebaseUserToken(): Single<String> {
        // A fresh stored token is emitted as it is. RxJava's Single.just rejects a null value, so
        // a null stored token fails at this point.
        return when (tokenStore.tokenNeedsRefresh()) {
            true -> refreshFirebaseUserToken()

            else -> Single.just(tokenStore.firebaseToken)
        }
    }

    /**
     * Blocks the caller in Tasks.await until Firebase returns the token, and Tasks.await throws if
     * called on the main thread. The refreshed token is returned to the caller but not written to
     * TokenStore.
     */
    override fun getFirebaseUserTokenSync(): String {

        return when (tokenStore.tokenNeedsRefresh()) {
            // Fresh path; throws if the store holds null even though no refresh was requested.
            false -> tokenStore.firebaseToken!!

            else -> {
                val auth = FirebaseAuth.getInstance()
                val user = auth.currentUser
                if (user == null) {
                    // The exception is logged before it is thrown, so the failure is recorded even
                    // if a caller catches it.
                    throw RuntimeException("No valid firebase user")
                            .apply { Log.logException(this) }
                }

                // Passing true makes Firebase fetch a new token instead of returning its cached
                // one.
                val fetchToken = user.getIdToken(true)
                val tokenResult = Tasks.await(fetchToken)
                if (tokenResult?.token != null) {
                    return (tokenResult!!).token!!
                }
                else {
                    throw RuntimeException("No valid firebase token")
                            .apply { Log.logException(this) }
                }
            }
        }
    }

    /**
     * The current user is read when the Single is built, not when it is subscribed. On success the
     * token is saved to TokenStore before it is emitted, so subscribers and later
     * getFirebaseUserToken calls see the same value. A null or blank token counts as failure.
     */
    private fun refreshFirebaseUserToken(): Single<String> {
        val user = FirebaseAuth.getInstance().currentUser

        return Single.create<String>{ emitter ->
            user?.getIdToken(true)?.let {
                it.addOnCompleteListener{task ->
                    if (task.isSuccessful && !task.result?.token.isNullOrBlank()) {

                        task.result!!.token
                                .also{ tokenStore.firebaseToken = it!! }
                                .also{ emitter.onSuccess(it!!) }

                    }
                    else {
                        RuntimeException("Could not get firebase user token")
                                .also{ emitter.onError(it) }

                    }
                }
                        .addOnFailureListener {
                            // tryOnError does nothing if the Single has already ended, for example
                            // through the complete listener. Only the message of the original
                            // exception is kept.
                            exception -> emitter.tryOnError(RuntimeException(exception.message))
                        }
            } ?: emitter.onError(RuntimeException("No valid firebase user"))
        }
    }

    /**
     * Interface definition for a callbacks to be invoked when authorization flow has completed.
     */
    interface FirebaseSignInCompletionHandler {
      /**
       * Called when authorization successfully completed.
       */
      fun onSignInSuccess()

      /**
       * Called when authorization fails.
       */
      fun onSignInFail(e: Exception)
    }

    /**
     * Interface definition for a callbacks to be invoked when a Firebase auth task is complete.
     */
    interface TaskCompletionHandler {
        /**
         * Called when firebase task has completed.
         */
        fun onComplete(task: Task<*>)
    }

    /**
     * A credential that is not a PhoneAuthCredential becomes null in the cast and then throws at
     * the !!. If the signed-in user's providerId is the phone provider, success is reported at
     * once. Any other signed-in user gets the credential linked, and with no user a new sign-in is
     * made. Both listeners are bound to the activity, so Play services drops them when it stops.
     */
    fun signInFirebaseWithPhone(activity: Activity, credential: Any?, completionHandler: FirebaseSignInCompletionHandler) {
        if (credential != null) {
            val auth = FirebaseAuth.getInstance()
            val phoneCredential = credential as? PhoneAuthCredential

            if (auth.currentUser != null) {
                if (auth.currentUser!!.providerId == PHONE_PROVIDER) {
                    onSigninSuccess(completionHandler)
                }
                else {
                    auth.currentUser!!
                            .linkWithCredential(phoneCredential!!)
                            .addOnCompleteListener(activity,
                                    { task -> onSigninTaskFinished(completionHandler, task) })
                }
            }
            else {
                auth.signInWithCredential(phoneCredential!!)
                        .addOnCompleteListener(activity,
                                { task -> onSigninTaskFinished(completionHandler, task) })
            }
        }
        else {
            // A null credential is reported as a failure without calling Firebase.
            onSignInFailed(completionHandler, Exception("Phone sign in failed"))
        }
    }

    private fun onSignInFailed(completionHandler: FirebaseSignInCompletionHandler, exception: Exception) {
        completionHandler.onSignInFail(exception)
    }

    private fun onSigninSuccess(completionHandler: FirebaseSignInCompletionHandler) {
        completionHandler.onSignInSuccess()
    }

    private fun onSigninTaskFinished(completionHandler: FirebaseSignInCompletionHandler,
                                     task: Task<AuthResult>) {
        if (task.isSuccessful) {
            onSigninSuccess(completionHandler)
        }
        else {
            onSignInFailed(
                    completionHandler = completionHandler,
                    exception = task.exception!!
            )

        }
    }

    /**
     * Call within activity's onActivityResult(), for Firebase auth result handling. Use the
     * `completionHandler` for being notified of sign in result.
     */
    fun handleActivityResult(activity: RABaseActivity,
                             requestCode: Int,
                             resultCode: Int,
                             data: Intent?,
                             completionHandler: FirebaseSignInCompletionHandler) {
        // Only RC_SIGN_IN is handled; for any other request code the handler is never called.
        when (requestCode) {
            RC_SIGN_IN -> {
                // A null response on a non-OK result is treated as the user cancelling. A non-null
                // one is checked for its error code.
                val response = IdpResponse.fromResultIntent(data)

                // Successfully signed in
                if (resultCode == Activity.RESULT_OK) {
                    onSigninSuccess(completionHandler)
                }
                // Sign in cancelled
                else if (response == null) {
                    onSignInFailed(completionHandler,
                            Exception(activity.getString(R.string.error_user_pushed_back)))
                }
                else {
                    // No network
                    if (response.error?.errorCode == ErrorCodes.NO_NETWORK) {
                        onSignInFailed(completionHandler,
                                Exception(activity.getString(R.string.error_no_internet)))
                    }
                    else {
                        onSignInFailed(completionHandler,
                                Exception(activity.getString(R.string.error_unknown)))
                    }
                }
            }
        }
    }

    /**
     * Signs out a user from Firebase (without UI).
     */
    fun signOutFirebase(onComplete: (Boolean) -> Unit) {
        val auth = FirebaseAuth.getInstance()

        // Inside the uiThread block, any exception from signOut becomes onComplete(false) rather
        // than propagating.
        uiThread {
            try {
                auth.signOut()

                onComplete(true)
            }
            catch (e: Exception) {
                onComplete(false)
            }

        }
    }

    /**
     * Signs out a user from Firebase (with UI).
     */
    fun signOutFirebaseUI(activity: Activity, completionHandler: TaskCompletionHandler) {
        // The handler gets the Task whether it succeeded or failed, so it must check isSuccessful
        // itself.
        AuthUI.getInstance()
                .signOut(activity)
                .addOnCompleteListener { task -> completionHandler.onComplete(task) }
    }

    /**
     * Deletes the current Firebase account.
     */
    fun deleteFirebaseAccount(activity: RABaseActivity, completionHandler: TaskCompletionHandler) {
        // Acts on the currently signed-in account. As with sign-out, the handler must inspect the
        // Task for the outcome.
        AuthUI.getInstance()
                .delete(activity)
                .addOnCompleteListener { task -> completionHandler.onComplete(task) }
    }
}
