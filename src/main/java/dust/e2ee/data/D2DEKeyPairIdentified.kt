/*
 * Tags a key pair with an identifier and a backup flag.
 */
package dust.e2ee.data

class D2DEKeyPairIdentified(val identifier: String, val publicKey: ByteArray, val privateKey: ByteArray, val isBackup: Boolean) {
    constructor(id: String, keyPair: D2DEKeyPair, isBackup: Boolean) : this(id, keyPair.publicKey, keyPair.privateKey, isBackup)

    /**
     * Returns only the identifier, so printing an instance leaves out the key bytes.
     */
    override fun toString(): String {
        return identifier
    }
}
