/*
 * Satisfies the identity storage port without storing anything: lookups return null, and saving or
 * clearing has no effect.
 */
package dust.e2ee.android

import dust.e2ee.data.D2DEKeyPair
import dust.e2ee.storage.IdentityStoragePort

import javax.inject.Inject

class SecureIdentityStoragePortAdapter @Inject constructor(
): IdentityStoragePort {

    override fun getIdentityKeyPair(identifier: String): D2DEKeyPair? {
        // No identity is stored yet
        return null
    }

    override fun saveIdentity(identifier: String, keyPair: D2DEKeyPair) {
    }

    /**
     * For identifier "alice" this gives "alice.identity.pub"; the private-key name ends in ".pri".
     */
    private fun _getIdentityPublicKey(identifier: String): String {
        return "$identifier.identity.pub"
    }

    private fun _getIdentityPrivateKey(identifier: String): String {
        return "$identifier.identity.pri"
    }

    override fun clearAllValues() {
    }

}
