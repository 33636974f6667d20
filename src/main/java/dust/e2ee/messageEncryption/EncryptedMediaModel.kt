/*
 * Holds an encrypted file with its key and IV as strings.
 */
package dust.e2ee.messageEncryption

data class EncryptedMediaModel(
    val encryptedFile: String,
    val nonEncryptedKey: String,
    val iv: String
)
