/*
 * Carries an encrypted key with its signature and public message key, compared by value.
 */
package dust.e2ee.messageEncryption

data class EncryptedKeyModel(
    val encryptedKey: String,
    val signature: String,
    val publicMessageKey: String
)
