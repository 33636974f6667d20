/*
 * Declares what the e2ee code needs from its host: fetching and uploading key bundles through
 * callbacks that pass a nullable error with a nullable result, and loading, storing, checking and
 * removing identified message keys and a backup key, with the loads returned as RxJava Single.
 */
package dust.e2ee.service

import dust.e2ee.data.D2DEKeyPairIdentified
import dust.e2ee.data.DownloadBundle
import dust.e2ee.data.UploadBundle

import io.reactivex.Single

interface ServicePort {

    fun getBundles(uniqueIdentifier: String, callback: (throwable: Throwable?, bundles: Array<DownloadBundle>?) -> Unit)

    fun shouldGenerateMoreMessageKeys(uniqueIdentifier: String, callback: (error: Throwable?, shouldGeneratePrekeys: Boolean?) -> Unit)

    /**
     * The two uploadBundle overloads differ in input and result: this one takes identifiers and
     * prekey strings and reports a Boolean, the next takes an UploadBundle and reports a String.
     */
    fun uploadBundle(uniqueIdentifier: String, deviceIdentifier: String, prekeys: Array<String>, callback: (error: Throwable?, success: Boolean?) -> Unit)

    fun uploadBundle(uploadBundle: UploadBundle, callback: (error: Throwable?, success: String?) -> Unit)

    fun loadMessageKeys(): Single<List<D2DEKeyPairIdentified>>

    fun storeMessageKeys(prekeys: Array<D2DEKeyPairIdentified>)

    fun loadMessageKey(identifier: String): Single<D2DEKeyPairIdentified>

    fun storeMessageKey(prekey: D2DEKeyPairIdentified)

    fun removeMessageKey(identifier: String)

    fun removeAllMessageKeys()

    fun containsMessageKey(identifier: String): Single<Boolean>

    fun loadBackupKey(): Single<D2DEKeyPairIdentified>
}
