/*
 * Holds public and private key bytes, and compares pairs by object identity, not by the contents
 * of the arrays.
 */
package com.fenmetro.dust.model

data class D2DEKeyPair(val publicKey: ByteArray, val privateKey: ByteArray) {

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
