/*
 * Declares fixed settings for key lifetimes and reserved storage identifiers.
 */
package dust.e2ee.config

interface ConfigPort {
    val backupKeyTTL: Long
    val backupKeyReservedIdentifier: String
    val messageKeyTTL: Long
    val uploadReceiptKey: String
}
