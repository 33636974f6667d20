/*
 * Bundles one recipient device's account, device, public identity key and message key record.
 */
package dust.domain.data.keyBundles

data class RecipientKeyModel(
    val accountId: String,
    val deviceId: String,
    val publicIdentityKey: String,
    val messageKeyRecord: KeyRecord
) {
    override fun toString(): String {
        return "accountId: $accountId deviceId: $deviceId publicIdentityKey: $publicIdentityKey messageKeyRecord: $messageKeyRecord"
    }
}
