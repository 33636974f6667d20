/*
 * Attaches an identifier and a backup flag to key bytes, and compares by object identity.
 */
package com.fenmetro.dust.model

data class D2DEKeyPairIdentified(val identifier: String, val publicKey: ByteArray, val privateKey: ByteArray, val isBackup: Boolean) {

    constructor(id: String, keyPair: D2DEKeyPair, isBackup: Boolean) : this(id, keyPair.publicKey, keyPair.privateKey, isBackup)

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Only the identifier is printed, never the key bytes.
     */
    override fun toString(): String {
        return identifier
    }
}
