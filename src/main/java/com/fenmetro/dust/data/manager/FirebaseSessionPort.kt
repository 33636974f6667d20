package com.fenmetro.dust.data.manager

import io.reactivex.Single

/**
 * Session-scoped access to the signed-in user's Firebase ID token.
 */
interface FirebaseSessionPort {
    fun getFirebaseUserToken(): Single<String>
    /**
     * May block on a network token refresh, so keep it off the main thread.
     */
    fun getFirebaseUserTokenSync(): String
}
