/*
 * Supplies the ConfigPort settings as constants: each getter returns the same literal on every
 * call, and the class needs no injected dependencies.
 */
package dust.e2ee.config

import javax.inject.Inject

class DefaultConfigPortAdapter @Inject constructor() : ConfigPort {
    override val backupKeyTTL: Long
        get() = 32140800000L

    override val backupKeyReservedIdentifier: String
        get() = "dust.e2ee.keys.backup-keyidentifier"

    override val messageKeyTTL: Long
        get() = 864000L

    override val uploadReceiptKey: String get() = "dust.e2ee.upload.receipt.key"
}
