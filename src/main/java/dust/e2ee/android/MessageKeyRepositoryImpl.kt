/*
 * Implements the message key repository by passing every call straight to the injected service
 * port, with no caching or checks of its own. Loads and the contains check return the port's
 * Single as is. Stores and removals return nothing to the caller.
 */
package dust.e2ee.android

import dust.e2ee.data.D2DEKeyPairIdentified
import dust.e2ee.service.ServicePort
import dust.e2ee.storage.MessageKeyRepository

import io.reactivex.Single

import javax.inject.Inject

class MessageKeyRepositoryImpl @Inject constructor(
        val servicePort: ServicePort
): MessageKeyRepository {

       override fun loadMessageKeys(): Single<List<D2DEKeyPairIdentified>> {
           return servicePort.loadMessageKeys()
       }

    override fun loadMessageKey(identifier: String): Single<D2DEKeyPairIdentified> {
           return servicePort.loadMessageKey(identifier)
    }

    override fun loadBackupKey(): Single<D2DEKeyPairIdentified> {
           return servicePort.loadBackupKey()
    }

    override fun storeMessageKeys(keyPairs: Array<D2DEKeyPairIdentified>) {
           servicePort.storeMessageKeys(keyPairs)
    }

    override fun storeMessageKey(keyPair: D2DEKeyPairIdentified) {
           servicePort.storeMessageKey(keyPair)
    }

    override fun containsMessageKey(identifier: String): Single<Boolean> {
           return servicePort.containsMessageKey(identifier)
    }

    override fun removeMessageKey(identifier: String) {
           servicePort.removeMessageKey(identifier)
    }

    /**
     * Maps to the port's removeAllMessageKeys, the one call whose name differs.
     */
    override fun removeAll() {
           servicePort.removeAllMessageKeys()
    }

}
