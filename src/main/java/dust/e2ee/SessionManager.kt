/*
 * Creates Curve25519 key bundles and keeps bundles and receipts in sync through injected storage
 * ports. Bundles are stored and checked by the user identifier alone, and receipts live under a
 * key built from that identifier plus a configured suffix. The device identifier plays no part in
 * either lookup. The number of message key pairs in a new bundle comes from remote config.
 */
package dust.e2ee

import dust.e2ee.config.ConfigPort
import dust.e2ee.config.RemoteConfigPort
import dust.e2ee.data.D2DEKeyPair
import dust.e2ee.data.D2DEKeyPairIdentified
import dust.e2ee.data.KeyBundle
import dust.e2ee.storage.KeyBundleStorage
import dust.e2ee.storage.ReceiptStoragePort

import java.util.UUID

import org.whispersystems.curve25519.Curve25519
import org.whispersystems.curve25519.Curve25519KeyPair

/**
 * SessionManager handles all portions of the session related tasks
 *
 * @property keyBundleStorage Interface that handles storing of the [KeyBundle]
 */
class SessionManager(
    private val keyBundleStorage: KeyBundleStorage,
    private val configPort: ConfigPort,
    private val receiptStorage: ReceiptStoragePort,
    private val remoteConfigPort: RemoteConfigPort,
) {

    /**
     * True only when storage has no bundle for the user, whatever the device identifier is.
     */
    fun shouldGenerateKeyBundle(
        sessionIdentifier: SessionIdentifier
    ): Boolean = !keyBundleStorage.bundleExists(sessionIdentifier.userIdentifier)

    fun getReceipt(
        sessionIdentifier: SessionIdentifier,
    ): String? = receiptStorage.get(address = getReceiptKey(sessionIdentifier))

    fun synchronize(
        sessionIdentifier: SessionIdentifier,
        bundle: KeyBundle,
        remoteReceipt: String,
    ) {
        // Synchronizes current receipt from remote
        receiptStorage.put(address = getReceiptKey(sessionIdentifier), deliveryReceiptStatus = remoteReceipt)
        // Synchronizes keyBundle with remote
        keyBundleStorage.storeBundle(sessionIdentifier.userIdentifier, bundle)
    }

    /**
     * @return A newly generated keyBundle in order to restore a session conversation.
     */
    fun generateKeyBundle(): KeyBundle {
        val identityKey = this.generateKeyPair()
        val identifier = UUID.randomUUID().toString()
        // This pair gets a fresh UUID and is passed true; the message key pairs are passed false.
        val keyPair = generateKeyPair()

        val keyExchange = D2DEKeyPairIdentified(identifier, keyPair, true)

        val keyPairs = generateMessageKeyPairs()

        return KeyBundle(
                identityKey,
                keyExchange,
                keyPairs
        )
    }

    fun generateMessageKeyPairs(): Array<D2DEKeyPairIdentified> {
        // Generates as many unsigned key pairs, each with a random identifier,
        // as the remote config asks to upload
        var d2deKeyPair = emptyArray<D2DEKeyPairIdentified>()

        // A count of zero or less gives an empty array; each += copies the array into a new,
        // longer one.
        for (i in 0 until remoteConfigPort.messageKeyUploadCount) {
            val identifier = UUID.randomUUID().toString()
            val keyPair = generateKeyPair()
            d2deKeyPair += D2DEKeyPairIdentified(identifier, keyPair, false)
        }

        return d2deKeyPair
    }

    fun getKeyBundleFromStorage(id: String): KeyBundle? {
        return this.keyBundleStorage.getBundle(id)
    }

    /**
     * Takes no identifier, so what it clears is not limited to one session.
     */
    fun deleteBundle() {
        this.keyBundleStorage.clearKeyStorage()
    }

    private fun generateKeyPair(): D2DEKeyPair {
        // BEST selects the best available implementation in the library, and only the raw key
        // bytes are kept.
        return curveToD2de(Curve25519.getInstance(Curve25519.BEST).generateKeyPair())
    }

    /**
     * For user "alice" and a configured key "receipt", the address is "alice.receipt".
     */
    private fun getReceiptKey(
        sessionIdentifier: SessionIdentifier
    ) = "${sessionIdentifier.userIdentifier}.${configPort.uploadReceiptKey}"

    private fun curveToD2de(curve25519: Curve25519KeyPair) = D2DEKeyPair(
        publicKey = curve25519.publicKey,
        privateKey = curve25519.privateKey,
    )

    fun cleanExpiredKeys() {

    }
}
