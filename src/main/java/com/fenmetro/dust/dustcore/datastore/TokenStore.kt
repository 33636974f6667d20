/*
 * Stores the Firebase token and its refresh time in shared preferences and reports when it should
 * be renewed; every method locks on the instance.
 */
package com.fenmetro.dust.dustcore.datastore

import android.text.TextUtils

import dust.domain.SharedPreferencesPort
import dust.domain.constants.AppConstants

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TokenStore @Inject constructor() {

    /**
     * Field-injected, so it must be set before any method runs.
     */
    @Inject
    lateinit var sharedPreferencesPort: SharedPreferencesPort

    @Synchronized
    fun getFirebaseToken(): String? {
        return sharedPreferencesPort.lastUserToken
    }

    @Synchronized
    fun setFirebaseToken(firebaseToken: String?) {
        // Null or empty tokens are ignored, keeping the old token and its timestamp.
        if (!TextUtils.isEmpty(firebaseToken)) {
            sharedPreferencesPort.lastUserToken = firebaseToken
            sharedPreferencesPort.lastTokenRefresh = System.currentTimeMillis()
        }
    }

    @Synchronized
    fun clearToken() {
        sharedPreferencesPort.deleteUserToken()
    }

    @Synchronized
    fun tokenNeedsRefresh(): Boolean {
        val lastTokenRefresh = sharedPreferencesPort.lastTokenRefresh
        val tokenlifetime = System.currentTimeMillis() - lastTokenRefresh
        // A token saved exactly FIREBASE_TOKEN_REFRESH_TIME ms ago still counts as fresh; one
        // millisecond later it needs a refresh.
        return TextUtils.isEmpty(getFirebaseToken()) || tokenlifetime > AppConstants.FIREBASE_TOKEN_REFRESH_TIME
    }
}
