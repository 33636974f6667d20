/*
 * Derives a shared secret by Curve25519 key agreement from one side's public key and the other
 * side's private key.
 */
package dust.e2ee.messageEncryption

import org.whispersystems.curve25519.Curve25519

class DiffieHellman {
    companion object {
        fun getSharedSecret(publicKey: ByteArray, privateKey: ByteArray): ByteArray {
            // Fetches the library instance by the name "best" on each call.
            val curve25519 = Curve25519.getInstance("best")
            return curve25519.calculateAgreement(publicKey, privateKey)
        }
    }
}
