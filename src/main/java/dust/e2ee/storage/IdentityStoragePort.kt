/*
 * Declares storage of identity key pairs by string, where lookup may return null.
 */
package dust.e2ee.storage

import dust.e2ee.data.D2DEKeyPair

interface IdentityStoragePort {

    fun saveIdentity(address: String, identity: D2DEKeyPair)

    fun getIdentityKeyPair(identifier: String): D2DEKeyPair?

    fun clearAllValues()
}
