/*
 * Contract supplying a Firebase user token, as an RxJava Single or synchronously.
 */
package dust.domain

import io.reactivex.Single

interface FirebaseSessionPort {
    val firebaseUserToken: Single<String>
    val firebaseUserTokenSync: String
}
