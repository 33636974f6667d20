/*
 * Manages this device's end-to-end encryption key bundle and the cryptography done with it.
 * initialize either generates a fresh bundle or loads the stored one, uploads public keys through
 * the key bundle API, and on a receipt passes bundle and receipt to KeyBundleManager.synchronize;
 * callback results are bridged into a Single. The in-memory bundle is shared state: encrypt,
 * encryptKey, decrypt, decryptKey and signing throw KeyBundleNotFoundException until it is set, so
 * initialize must succeed first. Message secrets come from a Curve25519 agreement between a
 * randomly picked local message key pair and the peer's public key, while media gets a fresh
 * random key and IV.
 */
package com.fenmetro.dust.e2ee.manager

import com.fenmetro.dust.data.adapter.RemoteConfigPort
import com.fenmetro.dust.e2ee.KeyBundleStorage
import com.fenmetro.dust.model.D2DEKeyPairIdentified
import com.fenmetro.dust.model.E2EEKeyBundle
import com.fenmetro.dust.model.KeyBundle
import com.fenmetro.dust.model.KeyRecord
import com.fenmetro.dust.model.SessionIdentifier
import com.fenmetro.dust.model.UploadBundle
import com.fenmetro.dust.network.KeyBundleApiPort
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.SharedPreferenceHelper
import com.fenmetro.dust.utils.extensions.e2eeDecode
import com.fenmetro.dust.utils.extensions.e2eeEncode
import dust.e2ee.messageEncryption.EncryptedKeyModel
import dust.e2ee.messageEncryption.EncryptedMediaModel
import dust.e2ee.messageEncryption.EncryptedMessageModel
import io.reactivex.Single
import java.util.Random
import javax.inject.Inject
import javax.inject.Singleton
import org.whispersystems.curve25519.Curve25519

/**
 * Singleton scope means every injector user shares one in-memory bundle and one processingBundle
 * flag.
 */
@Singleton
class E2eeManager @Inject constructor(
        private val keyBundleApi: KeyBundleApiPort,
        keyBundleStorage: KeyBundleStorage,
        remoteConfigPort: RemoteConfigPort,
        sharedPrefs: SharedPreferenceHelper
) {

    /**
     * Null means not loaded yet; it is assigned by getStoredBundle or uploadAndSynchronizeBundle,
     * and only clearBundle sets it back to null.
     */
    var bundle: KeyBundle? = null
        private set
    /**
     * Set before a stored-bundle load starts and cleared once storage is empty or the API has
     * answered, so overlapping initialize calls skip a second load.
     */
    private var processingBundle = false

    private val keyBundleManager = KeyBundleManager(keyBundleStorage, remoteConfigPort, sharedPrefs)

    /**
     * Emits the upload receipt; a null receipt or any error from either branch becomes an "Failed
     * to initialize e2ee" error wrapping the cause.
     */
    fun initialize(sessionId: SessionIdentifier): Single<String> = Single.create { emitter ->
        if (keyBundleManager.shouldGenerateKeyBundle(sessionId)) {
            initializeWithNewBundle(sessionId) { err, bundle ->
                if (err != null || bundle == null) {
                    emitter.onError(Exception("Failed to initialize e2ee", err))
                } else {
                    emitter.onSuccess(bundle)
                }
            }
        } else {
            initializeWithExistingBundle(sessionId) { err, bundle ->
                if (err != null || bundle == null) {
                    emitter.onError(Exception("Failed to initialize e2ee", err))
                } else {
                    emitter.onSuccess(bundle)
                }
            }
        }
    }

    private fun initializeWithExistingBundle(
            sessionId: SessionIdentifier,
            callback: ((Throwable?, String?) -> Unit)?
    ) {
        // With a bundle already in memory or a load in flight, no storage or network work is done
        // and the stored receipt is reported, so a caller arriving mid-load gets whatever
        // getReceipt returns at that moment.
        if (bundle == null && !processingBundle) {
            processingBundle = true
            getStoredBundle(sessionId, callback)
        } else {
            callback?.invoke(null, keyBundleManager.getReceipt(sessionId))
        }
    }

    private fun initializeWithNewBundle(
            sessionId: SessionIdentifier,
            callback: ((Throwable?, String?) -> Unit)?
    ) {
        // A freshly generated bundle uploads all of its message public keys, because
        // getUploadBundle defaults to the bundle's full list.
        val newBundle = keyBundleManager.generateKeyBundle()
        uploadAndSynchronizeBundle(
                sessionId,
                newBundle,
                getUploadBundle(sessionId, newBundle),
                callback
        )
    }

    /**
     * Fetches previously generated key bundle.
     * First gets the bundle from storage, after that checks with Api if message pairs should be generated.
     */
    private fun getStoredBundle(
            sessionId: SessionIdentifier,
            callback: ((Throwable?, String?) -> Unit)?
    ) {
        val storedBundle = keyBundleManager.getKeyBundleFromStorage(sessionId.userIdentifier)
        if (storedBundle != null) {
            // Assigned before the API check so encryption can use the stored keys even if the
            // check or a later upload fails.
            bundle = storedBundle
            keyBundleApi.shouldGenerateMoreMessageKeys(sessionId.userIdentifier) { err, shouldGenerate ->
                if (err != null) {
                    // The return sits inside let, so when callback is null an API error does not
                    // stop the flow and shouldGenerate is still evaluated.
                    callback?.let {
                        it.invoke(err, "")
                        processingBundle = false
                        return@shouldGenerateMoreMessageKeys
                    }
                }
                if (shouldGenerate) {
                    // Only the new pairs go into the upload, while the kept bundle holds stored
                    // plus new pairs; e.g. 10 stored and 5 new uploads 5 records and keeps 15.
                    val newMessagePairs = keyBundleManager.generateMessageKeyPairs()
                    val bundleToUpload = getUploadBundle(sessionId, storedBundle, newMessagePairs)
                    uploadAndSynchronizeBundle(
                            sessionId,
                            updateBundleMessageKeys(storedBundle, storedBundle.messageKeyPairs + newMessagePairs),
                            bundleToUpload,
                            callback
                    )
                } else {
                    callback?.invoke(null, keyBundleManager.getReceipt(sessionId))
                }
                // Cleared as soon as the API answers, whether or not an upload was started.
                processingBundle = false
            }
        } else {
            // A missing stored bundle is treated as recoverable: memory and storage are cleared, a
            // new bundle is generated, and the failure is only logged.
            processingBundle = false
            clearBundle()
            keyBundleManager.deleteBundle()
            initializeWithNewBundle(sessionId, callback)
            Log.logException(Throwable("Failed to get key bundle from storage, initializing with new bundle"))
        }
    }

    private fun uploadAndSynchronizeBundle(
            sessionId: SessionIdentifier,
            bundle: KeyBundle,
            uploadBundle: UploadBundle,
            callback: ((Throwable?, String?) -> Unit)?
    ) {
        // Assigned before the upload, so the in-memory keys change even if the upload fails;
        // synchronize runs only when a receipt comes back.
        this.bundle = bundle
        keyBundleApi.uploadBundle(uploadBundle) { err, receipt ->
            if (err == null && receipt != null) {
                keyBundleManager.synchronize(sessionId, bundle, receipt)
                callback?.invoke(null, receipt)
            } else {
                Log.logException(err)
                // A missing receipt with no error is turned into an explicit Throwable so
                // initialize reports a failure rather than success.
                callback?.invoke(err ?: Throwable("Key bundle upload returned no receipt"), "")
            }
        }
    }

    /**
     * Builds the server payload from public keys only: each message pair and the backup pair
     * become KeyRecords with their identifier, and the identity key is sent as a bare encoded key.
     */
    private fun getUploadBundle(
            sessionId: SessionIdentifier,
            bundle: KeyBundle,
            messageKeyPairs: List<D2DEKeyPairIdentified> = bundle.messageKeyPairs
    ): UploadBundle {
        val userId = sessionId.userIdentifier
        val deviceId = sessionId.deviceIdentifier
        val identityPublicKey = bundle.identityKeypair.publicKey.e2eeEncode()
        val backupPublicKey = bundle.backupKeypair.publicKey.e2eeEncode()
        val keyRecords = messageKeyPairs.map {
            KeyRecord(it.identifier, it.publicKey.e2eeEncode())
        }
        return UploadBundle(
                userId,
                E2EEKeyBundle(
                        deviceId,
                        KeyRecord(bundle.backupKeypair.identifier, backupPublicKey),
                        keyRecords,
                        identityPublicKey
                )
        )
    }

    /**
     * Keeps identity and backup pairs and replaces the whole message key list.
     */
    private fun updateBundleMessageKeys(
            bundle: KeyBundle,
            messageKeyPairs: List<D2DEKeyPairIdentified>
    ) = KeyBundle(bundle.identityKeypair, bundle.backupKeypair, messageKeyPairs)

    /**
     * The signature covers the ciphertext string's UTF-8 bytes, matching what verifySignature
     * checks, and selectedPublicKey tells the recipient which of our public keys to pair with
     * their private key.
     */
    fun encrypt(msg: String, recipientPublic: String): EncryptedMessageModel {
        val currentBundle = bundle ?: throw KeyBundleNotFoundException()
        val randomMessageKeyPair = getRandomMessageKeyPair(currentBundle)

        val sharedSecret =
                Curve25519.getInstance(Curve25519.BEST)
                        .calculateAgreement(recipientPublic.e2eeDecode(), randomMessageKeyPair.privateKey)
        // A new 16-byte IV per message, returned encoded alongside the ciphertext.
        val iv = EncryptionManager.generateRandomByteArray(16)

        val cipherText = EncryptionManager.encrypt(sharedSecret, msg.toByteArray(), iv)

        val signature = sign(cipherText.toByteArray())
        return EncryptedMessageModel(
                cipherText = cipherText,
                iv = iv.e2eeEncode(),
                signature = signature.e2eeEncode(),
                selectedPublicKey = randomMessageKeyPair.publicKey.e2eeEncode()
        )
    }

    /**
     * Needs no bundle; a random 32-byte key and 16-byte IV are generated, and the key is returned
     * only encoded, not encrypted.
     */
    fun encryptMedia(bytes: ByteArray): EncryptedMediaModel {
        val key = EncryptionManager.generateRandomByteArray(32)
        val iv = EncryptionManager.generateRandomByteArray(16)
        val cipherText = EncryptionManager.encrypt(key, bytes, iv)
        return EncryptedMediaModel(
                cipherText = cipherText,
                nonEncryptedKey = key.e2eeEncode(),
                iv = iv.e2eeEncode()
        )
    }

    fun encryptVideoThumbnail(
            thumbnailBytes: ByteArray,
            encryptedVideo: EncryptedMediaModel,
    ): EncryptedMediaModel {
        // The thumbnail reuses the video's key and IV, so the same key material decrypts both.
        val key = encryptedVideo.nonEncryptedKey.e2eeDecode()
        val iv = encryptedVideo.iv.e2eeDecode()
        val cipherText = EncryptionManager.encrypt(key, thumbnailBytes, iv)
        return EncryptedMediaModel(
                cipherText = cipherText,
                nonEncryptedKey = key.e2eeEncode(),
                iv = iv.e2eeEncode()
        )
    }

    /**
     * Unlike encrypt, the signature is over ref rather than the ciphertext, and the caller's IV is
     * not included in the result.
     */
    fun encryptKey(
            nonEncryptedKey: ByteArray,
            iv: ByteArray,
            recipientPublic: String,
            ref: String
    ): EncryptedKeyModel {
        val currentBundle = bundle ?: throw KeyBundleNotFoundException()
        val randomMessageKeyPair = getRandomMessageKeyPair(currentBundle)

        val sharedSecret =
                Curve25519.getInstance(Curve25519.BEST)
                        .calculateAgreement(recipientPublic.e2eeDecode(), randomMessageKeyPair.privateKey)

        val cipherText = EncryptionManager.encrypt(sharedSecret, nonEncryptedKey, iv)

        val signature = sign(ref.toByteArray())
        return EncryptedKeyModel(
                cipherText = cipherText,
                signature = signature.e2eeEncode(),
                selectedPublicKey = randomMessageKeyPair.publicKey.e2eeEncode()
        )
    }

    fun decrypt(
            senderPublicKey: String,
            cipher: String,
            iv: String,
            keyRecordId: String
    ): String {
        // keyRecordId selects the local private key the sender paired with; an unknown id throws
        // RuntimeException, a missing bundle throws KeyBundleNotFoundException.
        val privateKey = getPrivateKey(keyRecordId) ?: throw RuntimeException("No suitable private key")
        val sharedSecret =
                Curve25519.getInstance(Curve25519.BEST)
                        .calculateAgreement(senderPublicKey.e2eeDecode(), privateKey)
        return EncryptionManager.decrypt(sharedSecret, cipher, iv.e2eeDecode())
    }

    fun decryptKey(
            senderPublicKey: String,
            cipher: String,
            iv: String,
            keyRecordId: String
    ): String {
        val privateKey = getPrivateKey(keyRecordId) ?: throw RuntimeException("No suitable private key")
        val sharedSecret = Curve25519.getInstance(Curve25519.BEST)
                .calculateAgreement(senderPublicKey.e2eeDecode(), privateKey)
        // Same key lookup and agreement as decrypt, differing only in the EncryptionManager result
        // form.
        return EncryptionManager.decryptWithByte64Result(sharedSecret, cipher, iv.e2eeDecode())
    }

    fun decryptWithKey(
            sharedSecretKey: String,
            cipher: String,
            iv: String
    ): String {
        // Uses the supplied key directly, so no bundle or key agreement is involved.
        return EncryptionManager.decryptWithByte64Result(sharedSecretKey.e2eeDecode(), cipher, iv.e2eeDecode())
    }

    private fun getPrivateKey(keyRecordId: String): ByteArray? {
        val currentBundle = bundle ?: throw KeyBundleNotFoundException()
        val messagePairs = currentBundle.messageKeyPairs.toMutableList()
        // The backup pair is appended to a copy so records addressed to it resolve, matching
        // encrypt's fallback when no message pairs exist, without altering the bundle.
        messagePairs.add(currentBundle.backupKeypair)
        messagePairs.forEach {
            if (it.identifier == keyRecordId) {
                return it.privateKey
            }
        }
        return null
    }

    private fun sign(signingData: ByteArray): ByteArray {
        val currentBundle = bundle ?: throw KeyBundleNotFoundException()
        // Signs with the identity private key, whose public half is the identity key sent in the
        // upload bundle.
        return Curve25519
                .getInstance(Curve25519.BEST)
                .calculateSignature(currentBundle.identityKeypair.privateKey, signingData)
    }

    fun verifySignature(publicKey: String, cipher: String, signature: String): Boolean {
        val verified = Curve25519.getInstance(Curve25519.BEST).verifySignature(
                publicKey.e2eeDecode(),
                cipher.toByteArray(Charsets.UTF_8),
                signature.e2eeDecode()
        )
        // A failed check is logged with its inputs and returned as false rather than thrown.
        if (!verified) {
            Log.e("Message verification error: publicKey: $publicKey signature: $signature cipher: $cipher")
        }
        return verified
    }

    private fun getRandomMessageKeyPair(bundle: KeyBundle): D2DEKeyPairIdentified {
        return if (bundle.messageKeyPairs.isNotEmpty()) {
            // nextInt(size) gives an index in [0, size); e.g. five pairs yield 0 to 4.
            bundle.messageKeyPairs[Random().nextInt(bundle.messageKeyPairs.size)]
        } else {
            bundle.backupKeypair
        }
    }

    /**
     * Only drops the in-memory bundle; stored keys remain until deleteBundle is called.
     */
    fun clearBundle() {
        bundle = null
    }

    fun deleteBundle() {
        keyBundleManager.deleteBundle()
    }
}
