/*
 * Describes one key pair by id and public key string, flagging whether it is a backup.
 */
package dust.domain.data

data class D2DEKeyPairModel(
    val id: String,
    val publicKey: String,
    val isBackup: Boolean
)
