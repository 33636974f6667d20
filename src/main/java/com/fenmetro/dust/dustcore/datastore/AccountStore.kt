/*
 * Keeps the signed-in account and the server device id, backed by the shared preference helper so
 * ids outlive the in-memory account. setAccount saves the account's id and username, publishes it
 * through the live data and tags Crashlytics with its id. clearAccount drops the saved id and
 * publishes null. The id, account and isMAccount getters read the live data's current value first;
 * only loggedInAccountId falls back, to the saved id and then to the Firebase Auth current user.
 */
package com.fenmetro.dust.dustcore.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dust.domain.AccountStorePort
import dust.domain.SharedPreferenceHelper
import dust.domain.constants.AppConstants
import com.fenmetro.dust.model.Account
import dust.domain.viewmodel.accept

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountStore @Inject constructor(
    private val sharedPreferenceHelper: SharedPreferenceHelper
) : AccountStorePort {

    private val mcId = "703262987922964480"
    private val bmId = "O5thVYSrynTY64leWj7sxzhtAX93"

    /**
     * The getter reads the preference on every call and yields null when the key is absent; the
     * setter stores the value under that same key.
     */
    var deviceId: String? = null
        get() {
            var deviceId: String? = null
            if (sharedPreferenceHelper.contains(AppConstants.SHARED_PREF_KEY_SERVER_DEVICE_ID)) {
                deviceId = sharedPreferenceHelper.getString(
                    AppConstants.SHARED_PREF_KEY_SERVER_DEVICE_ID
                )
            }
            return deviceId
        }
        set(value) {
            sharedPreferenceHelper.setPreference(
                AppConstants.SHARED_PREF_KEY_SERVER_DEVICE_ID,
                value
            )
            field = value
        }

    /**
     * Starts as an empty MutableLiveData; setAccount and clearAccount cast it back to
     * MutableLiveData, which holds only while the property still holds that type.
     */
    var loggedInAccountLiveData: LiveData<Account?> = MutableLiveData()

    /**
     * With an account loaded, its id is returned; otherwise the saved account id, else the Firebase
     * current user's uid, or null when nobody is signed in.
     */
    override val loggedInAccountId: String?
        get() {
            val account = loggedInAccountLiveData.value

            return when (account) {
                null -> {
                    if (sharedPreferenceHelper
                            .contains(AppConstants.SHARED_PREF_KEY_LOGGED_IN_ACCOUNT_ID)
                    ) {
                        return sharedPreferenceHelper.getString(
                            AppConstants.SHARED_PREF_KEY_LOGGED_IN_ACCOUNT_ID
                        )
                    } else {
                        FirebaseAuth.getInstance().currentUser?.uid?.let { return it }
                    }
                    FirebaseAuth.getInstance().currentUser?.uid
                }
                else -> {
                    account?.id
                }
            }
        }

    /**
     * True only when a loaded account's id equals mcId or bmId; with no account in the live data
     * it is false, with no preference fallback.
     */
    override val isMAccount: Boolean
        get() {
            val account = loggedInAccountLiveData.value

            return when (account) {
                null -> {
                    false
                }
                else -> {
                    (account.id == mcId || account.id == bmId)
                }
            }
        }

    /**
     * A null account is ignored, leaving preferences, live data and Crashlytics as they were.
     */
    @Synchronized
    fun setAccount(account: Account?) {
        account?.let { accountNotNull ->
            sharedPreferenceHelper.setPreference(
                AppConstants.SHARED_PREF_KEY_LOGGED_IN_ACCOUNT_ID,
                accountNotNull.id
            )
            sharedPreferenceHelper.setPreference(
                AppConstants.SHARED_PREF_KEY_LOGGED_IN_ACCOUNT_USERNAME,
                accountNotNull.username
            )
            (loggedInAccountLiveData as MutableLiveData).accept(accountNotNull)
            FirebaseCrashlytics.getInstance().setUserId(accountNotNull.id)
        }
    }


    override val loggedInAccount: Account?
        @Synchronized get() {
        return loggedInAccountLiveData.value
    }


    /**
     * Removes only the saved id and publishes null, so loggedInAccountId then falls back to the
     * Firebase current user.
     */
    @Synchronized
    fun clearAccount() {
        sharedPreferenceHelper.remove(AppConstants.SHARED_PREF_KEY_LOGGED_IN_ACCOUNT_ID)
        (loggedInAccountLiveData as MutableLiveData).accept(null)
    }
}
