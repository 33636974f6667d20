/*
 * Holds message ciphertext, IV, signature and public message key, compared by value.
 */
package dust.e2ee.messageEncryption

data class EncryptedMessageModel(val cipher: String, val iv: String, val signature: String, val publicMessageKey: String)
