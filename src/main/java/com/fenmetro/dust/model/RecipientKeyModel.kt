/*
 * Ties one account and device to a public identity key and a KeyRecord.
 */
package com.fenmetro.dust.model

data class RecipientKeyModel (
    val accountId: String,
    val deviceId: String,
    val publicIdentityKey: String,
    val messageKeyRecord: KeyRecord
){
    /**
     * Prints all four fields, public key included.
     */
    override fun toString(): String {
        return "accountId: $accountId deviceId: $deviceId publicIdentityKey: $publicIdentityKey " +
                "messageKeyRecord: $messageKeyRecord"
    }
}
