/*
 * Describes how a payload was prepared: initiation and encryption flags plus optional key fields,
 * which default to null so callers pass only what applies.
 */
package dust.domain.data

data class PayloadMetadata(
    val isInitiation: Boolean,
    var isEncrypted: Boolean,
    val initializationVector: String? = null,
    val publicKey: String? = null,
    val signature: String? = null,
    val recipientKeyId: String? = null
)
