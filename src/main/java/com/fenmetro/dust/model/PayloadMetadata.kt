/*
 * Describes payload encryption; only isEncrypted is mutable, and the optional key fields default
 * to null.
 */
package com.fenmetro.dust.model

data class PayloadMetadata(
    val isInitiation: Boolean,
    var isEncrypted: Boolean,
    val initializationVector: String? = null,
    val publicKey: String? = null,
    val signature: String? = null,
    val recipientKeyId: String? = null
)
