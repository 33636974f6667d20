/*
 * Declares storage of identified message key pairs: loading all, one by identifier, or a backup
 * key as RxJava Single; storing one or many; removing one or all; and a membership check.
 */
package dust.e2ee.storage

import dust.e2ee.data.D2DEKeyPairIdentified

import io.reactivex.Single

interface MessageKeyRepository {
    fun loadMessageKeys(): Single<List<D2DEKeyPairIdentified>>

    fun loadMessageKey(identifier: String): Single<D2DEKeyPairIdentified>

    fun loadBackupKey(): Single<D2DEKeyPairIdentified>

    fun storeMessageKeys(keys: Array<D2DEKeyPairIdentified>)

    fun storeMessageKey(key: D2DEKeyPairIdentified)

    fun removeMessageKey(identifier: String)

    fun removeAll()

    fun containsMessageKey(identifier: String): Single<Boolean>
}
