/*
 * Keeps the device's key bundle in memory and uses it for end-to-end encryption. initialize either
 * generates a fresh bundle or loads the stored one, adding message keys when the service asks for
 * them, then uploads the public halves and reports a receipt through the callback. Message and key
 * encryption derive an AES key by Curve25519 agreement between a randomly picked local message key
 * pair and the recipient's public key, then sign with the identity key. Decryption finds our
 * private key by record identifier. sessionIdentifier must be assigned before initialize runs.
 */
package dust.e2ee

import android.util.Base64
import dust.e2ee.config.ConfigPort
import dust.e2ee.config.RemoteConfigPort
import dust.e2ee.data.D2DEKeyPairIdentified
import dust.e2ee.data.E2EEKeyBundle
import dust.e2ee.data.KeyBundle
import dust.e2ee.data.KeyRecord
import dust.e2ee.data.UploadBundle
import com.fenmetro.dust.e2ee.manager.EncryptionManager as AES256
import dust.e2ee.messageEncryption.EncryptedKeyModel
import dust.e2ee.messageEncryption.EncryptedMediaModel
import dust.e2ee.messageEncryption.EncryptedMessageModel
import dust.e2ee.service.ServicePort
import dust.e2ee.storage.KeyBundleStorage
import dust.e2ee.storage.ReceiptStoragePort

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Random

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.inject.Inject
import javax.inject.Singleton

import kotlin.text.Charsets

import org.whispersystems.curve25519.Curve25519

import com.fenmetro.dust.utils.Log

/**
 * Singleton, so every user shares one in-memory bundle and one SessionManager; the storage and
 * config ports go straight into SessionManager and are not kept as fields.
 */
@Singleton
class E2eeCoordinator @Inject constructor(
    val service: ServicePort,
    keyBundleStorage: KeyBundleStorage,
    configPort: ConfigPort,
    receiptStorage: ReceiptStoragePort,
    remoteConfigPort: RemoteConfigPort,
) {

    /**
     * Used by every encrypt, decrypt and sign call; null until initialize loads or generates a
     * bundle, and null again after clearBundle.
     */
    private var bundle: KeyBundle? = null
    /**
     * Set while a stored bundle is loading and the service check is pending, so a second
     * initialize in that window does not start another load.
     */
    private var processingBundle: Boolean = false

    private val sessionManager: SessionManager = SessionManager(
        keyBundleStorage, configPort, receiptStorage, remoteConfigPort
    )

    /**
     * Must be assigned before initialize; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionIdentifier: SessionIdentifier

    fun getBundle() = bundle

    /**
     * The callback gets either an error with an empty receipt or a null error with the current
     * receipt; SessionManager decides whether this session needs a new bundle.
     */
    fun initialize(callback: ((error: Throwable?, receipt: String?) -> (Unit))? = null) {
        if (sessionManager.shouldGenerateKeyBundle(sessionIdentifier)) {
            initializeWithNewBundle(callback)
        } else {
            initializeWithExistingBundle(callback)
        }
    }

    private fun initializeWithExistingBundle(callback: ((error: Throwable?, receipt: String?) -> (Unit))?) {
        // When a bundle is already in memory or a load is in progress, no work starts and the
        // callback gets the stored receipt at once.
        if (bundle == null && !processingBundle) {
            processingBundle = true
            getStoredBundle(callback)
        } else {
            callback?.invoke(null, sessionManager.getReceipt(sessionIdentifier))
        }
    }

    private fun initializeWithNewBundle(callback: ((error: Throwable?, receipt: String?) -> (Unit))?) {
        val bundle = sessionManager.generateKeyBundle()
        val uploadBundle = getUploadBundle(bundle)
        uploadAndSynchronizeBundle(bundle, uploadBundle, callback)
    }

    private fun getStoredBundle(callback: ((error: Throwable?, receipt: String?) -> (Unit))?) {
        val storedBundle = sessionManager.getKeyBundleFromStorage(sessionIdentifier.userIdentifier)
        if (storedBundle != null) {
            bundle = storedBundle
            // The stored bundle is usable right away; the service call only decides whether to add
            // message keys.
            service.shouldGenerateMoreMessageKeys(sessionIdentifier.userIdentifier) { error, shouldGenerateMoreKeys ->
                if (error != null && callback?.invoke(error, "") != null) {
                    processingBundle = false
                    return@shouldGenerateMoreMessageKeys
                }
                // A null answer is treated like false.
                if (shouldGenerateMoreKeys == true) {
                    val messageKeyPairs = sessionManager.generateMessageKeyPairs()
                    // Only the new pairs are uploaded, while the bundle kept in memory appends
                    // them to the old ones; for example, 5 stored and 5 new give 10 local pairs
                    // but an upload of 5.
                    val uploadBundle = getUploadBundle(storedBundle, messageKeyPairs)
                    uploadAndSynchronizeBundle(storedBundle.updateBundleMessageKeys(storedBundle.messageKeyPairs + messageKeyPairs), uploadBundle, callback)
                } else {
                    callback?.invoke(null, sessionManager.getReceipt(sessionIdentifier))
                }
                // Reset once the upload request has been issued, not necessarily after its result
                // has arrived.
                processingBundle = false
            }
        } else {
            // No stored bundle: reset state, drop any persisted bundle, then generate and upload a
            // new one and log the event.
            processingBundle = false
            clearBundle()
            sessionManager.deleteBundle()
            initializeWithNewBundle(callback)
            Log.logException(Throwable("Failed to get key bundle from storage, initializing with new bundle"))
        }
    }

    private fun uploadAndSynchronizeBundle(bundle: KeyBundle, uploadBundle: UploadBundle, callback: ((error: Throwable?, receipt: String?) -> (Unit))?) {
        // The bundle becomes current before the upload result is known, so encryption works even
        // if the upload then fails.
        this.bundle = bundle
        service.uploadBundle(uploadBundle) { e, receipt ->
            if (e == null && receipt != null) {
                // Only a successful upload that returns a receipt reaches SessionManager, together
                // with the bundle.
                sessionManager.synchronize(sessionIdentifier, bundle, receipt)
                callback?.invoke(null, receipt)
            } else {
                Log.logException(e)
                // The callback always gets a non-null error with an empty receipt, even when the
                // service returns neither an error nor a receipt.
                callback?.invoke(e ?: Throwable("Key bundle upload returned no receipt"), "")
            }
        }
    }

    /**
     * Builds the public-only payload: backup and identity public keys plus the given message keys,
     * all Base64, with no private keys; by default every message key in the bundle is sent.
     */
    private fun getUploadBundle(bundle: KeyBundle, messageKeyPairs: Array<D2DEKeyPairIdentified> = bundle.messageKeyPairs): UploadBundle {
        return UploadBundle(
            sessionIdentifier.userIdentifier,
            E2EEKeyBundle(
                sessionIdentifier.deviceIdentifier,
                KeyRecord(bundle.backupKeypair.identifier, bundle.backupKeypair.publicKey.e2eeEncode()),
                messageKeyPairs.map { KeyRecord(it.identifier, it.publicKey.e2eeEncode()) }.toTypedArray(),
                bundle.identityKeypair.publicKey.e2eeEncode()
            )
        )
    }

    /**
     * Keeps the identity and backup pairs and replaces only the message pair array.
     */
    private fun KeyBundle.updateBundleMessageKeys(messageKeyPairs: Array<D2DEKeyPairIdentified>): KeyBundle {
        return KeyBundle(
            identityKeypair,
            backupKeypair,
            messageKeyPairs
        )
    }

    /** Encrypt */

    fun encrypt(msg: String, recipientPublic: String): EncryptedMessageModel {
        // Throws KeyBundleNotFoundException if initialize has not yet set a bundle.
        val bundle = bundle ?: throw KeyBundleNotFoundException()
        val keyPair = getRandomMessageKeyPair(bundle)
        // The agreement result is used directly as the AES key; the recipient recomputes it from
        // the sender public key returned below.
        val sharedSecretKey = Curve25519.getInstance("best").calculateAgreement(
            recipientPublic.e2eeDecode(),
            keyPair.privateKey
        )
        // Fresh 16-byte IV for each message.
        val iv = AES256.generateRandomByteArray(16)
        val messageCipher = AES256.encrypt(sharedSecretKey, msg.toByteArray(), iv)
        // The signature covers the cipher string's UTF-8 bytes, matching verifySignature, which
        // checks cipher.toByteArray(), UTF-8 by default in Kotlin.
        val messageSignature = sign(messageCipher.toByteArray(Charsets.UTF_8))
        return EncryptedMessageModel(
            messageCipher,
            iv.e2eeEncode(),
            messageSignature.e2eeEncode(),
            keyPair.publicKey.e2eeEncode()
        )
    }

    fun encryptMedia(bytes: ByteArray): EncryptedMediaModel {
        // Random 32-byte key for each media item; it is returned unwrapped for the caller to
        // protect, for example with encryptKey.
        val nonEncryptedKey = AES256.generateRandomByteArray(32)
        val iv = AES256.generateRandomByteArray(16)
        val photoCipher = AES256.encrypt(nonEncryptedKey, bytes, iv)
        return EncryptedMediaModel(
            photoCipher,
            nonEncryptedKey.e2eeEncode(),
            iv.e2eeEncode()
        )
    }

    fun encryptVideoThumbnail(thumbnailBytes: ByteArray, encryptedVideo: EncryptedMediaModel): EncryptedMediaModel {
        // Takes the video's key and IV, so the same key material decrypts both the thumbnail and
        // the video.
        val videoKey = encryptedVideo.nonEncryptedKey.e2eeDecode()
        val iv = encryptedVideo.iv.e2eeDecode()
        val encryptedThumbnailBytes = AES256.encrypt(videoKey, thumbnailBytes, iv)
        return EncryptedMediaModel(
            encryptedThumbnailBytes,
            videoKey.e2eeEncode(),
            iv.e2eeEncode()
        )
    }

    fun encryptKey(nonEncryptedKey: ByteArray, iv: ByteArray, recipientPublic: String, ref: String): EncryptedKeyModel {
        val bundle = bundle ?: throw KeyBundleNotFoundException()
        val keyPair = getRandomMessageKeyPair(bundle)
        val sharedSecretKey = Curve25519.getInstance("best").calculateAgreement(
            recipientPublic.e2eeDecode(),
            keyPair.privateKey
        )
        // The AES step uses the caller's IV; the signature covers ref, not the ciphertext.
        val encryptedKey = AES256.encrypt(sharedSecretKey, nonEncryptedKey, iv)
        val messageSignature = sign(ref.toByteArray())
        return EncryptedKeyModel(
            encryptedKey,
            messageSignature.e2eeEncode(),
            keyPair.publicKey.e2eeEncode()
        )
    }

    /** Decrypt */

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(senderPublicKey: String, cipher: String, iv: String, keyRecordId: String): String {
        // keyRecordId names which of our pairs the sender used; an unknown id fails here before
        // any decryption.
        val ourPrivateKey = getPrivateKey(keyRecordId) ?: throw RuntimeException("No suitable private key")
        val sharedSecretKey = Curve25519.getInstance("best").calculateAgreement(
            senderPublicKey.e2eeDecode(),
            ourPrivateKey
        )
        return AES256.decrypt(sharedSecretKey, cipher, iv.e2eeDecode())
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptKey(senderPublicKey: String, cipher: String, iv: String, keyRecordId: String): String {
        val ourPrivateKey = getPrivateKey(keyRecordId) ?: throw RuntimeException("No suitable private key")
        val sharedSecretKey = Curve25519.getInstance("best").calculateAgreement(
            senderPublicKey.e2eeDecode(),
            ourPrivateKey
        )
        // The key derivation is the same as in decrypt; only the AES decryption call differs.
        return AES256.decryptWithByte64Result(sharedSecretKey, cipher, iv.e2eeDecode())
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Takes a key already known in Base64, such as the nonEncryptedKey from encryptMedia, and
     * skips key agreement.
     */
    fun decryptWithKey(sharedSecretKey: String, cipher: String, iv: String): String {
        return AES256.decryptWithByte64Result(sharedSecretKey.e2eeDecode(), cipher, iv.e2eeDecode())
    }

    private fun getPrivateKey(keyRecordId: String): ByteArray? {
        val bundle = bundle ?: throw KeyBundleNotFoundException()
        // The backup pair is appended last, so message pairs are searched first and the first
        // matching identifier wins; null is returned when none match.
        val keypairs = bundle.messageKeyPairs.toMutableList().apply {
            add(bundle.backupKeypair)
        }
        var privateKey: ByteArray? = null
        for (item in keypairs) {
            if (item.identifier == keyRecordId) {
                privateKey = item.privateKey
                break
            }
        }
        return privateKey
    }

    /** Sign messages */

    @Throws(KeyBundleNotFoundException::class)
    private fun sign(signingData: ByteArray): ByteArray {
        val bundle = bundle ?: throw KeyBundleNotFoundException()
        // Signs with the identity private key; receivers verify against the identity public key
        // uploaded in the bundle.
        return Curve25519.getInstance("best").calculateSignature(bundle.identityKeypair.privateKey, signingData)
    }

    /** Verify signatures */

    fun verifySignature(publicKey: String, cipher: String, signature: String): Boolean {
        // A mismatch returns false rather than throwing; malformed Base64 makes e2eeDecode throw
        // instead.
        val isOk = Curve25519.getInstance("best").verifySignature(publicKey.e2eeDecode(), cipher.toByteArray(), signature.e2eeDecode())
        if (!isOk) {
            Log.e("Message verification error: publicKey: $publicKey signature: $signature cipher: $cipher")
        }
        return isOk
    }

    /** Utils */

    private fun getRandomMessageKeyPair(bundle: KeyBundle): D2DEKeyPairIdentified {
        // With 3 message pairs, nextInt(3) yields 0, 1 or 2, each equally likely.
        return if (bundle.messageKeyPairs.isNotEmpty()) {
            // Pick any of the message key pairs; fall back to the backup key pair when there are none
            bundle.messageKeyPairs[Random().nextInt(bundle.messageKeyPairs.size)]
        } else {
            bundle.backupKeypair
        }
    }

    /**
     * Forgets only the in-memory bundle; persisted data stays until deleteBundle.
     */
    fun clearBundle() {
        bundle = null
    }

    /**
     * Deletes through SessionManager without clearing the in-memory bundle, so encryption keeps
     * working until clearBundle.
     */
    fun deleteBundle() {
        sessionManager.deleteBundle()
    }
}

/**
 * NO_WRAP keeps the Base64 output on one line, and e2eeDecode uses the same flag, so values
 * round-trip.
 */
fun ByteArray.e2eeEncode(): String = Base64.encodeToString(this, Base64.NO_WRAP)

fun String.e2eeDecode(): ByteArray = Base64.decode(this, Base64.NO_WRAP)
