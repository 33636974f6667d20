package com.fenmetro.dust.dustcore.datastore

import android.text.TextUtils

import dust.domain.SharedPreferencesPort
import dust.domain.constants.AppConstants

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TokenStore @Inject constructor() {

    @Inject
    lateinit var sharedPreferencesPort: SharedPreferencesPort

    @Synchronized
    fun getFirebaseToken(): String? {
        return sharedPreferencesPort.getLastUserToken()
    }

    /**
     * A null or empty token is ignored, so the previous token and refresh time are kept.
     */
    @Synchronized
    fun setFirebaseToken(firebaseToken: String?) {
        if (!TextUtils.isEmpty(firebaseToken)) {
            sharedPreferencesPort.setLastUserToken(firebaseToken)
            sharedPreferencesPort.setLastTokenRefresh(System.currentTimeMillis())
        }
    }

    @Synchronized
    fun clearToken() {
        sharedPreferencesPort.deleteUserToken()
    }

    @Synchronized
    fun tokenNeedsRefresh(): Boolean {
        val lastTokenRefresh = sharedPreferencesPort.getLastTokenRefresh()
        val tokenlifetime = System.currentTimeMillis() - lastTokenRefresh
        return TextUtils.isEmpty(getFirebaseToken()) || tokenlifetime > AppConstants.FIREBASE_TOKEN_REFRESH_TIME
    }
}
