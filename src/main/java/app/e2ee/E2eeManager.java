/*
 * Manages this device's end-to-end key bundle: it creates or loads the bundle, keeps the server's
 * copy of its public keys topped up, and uses the in-memory bundle for Curve25519 key agreement,
 * AES encryption and signing. observeInitialization drives setup. A missing stored bundle leads to
 * generateAndUpload; otherwise ensureInitialized loads the stored bundle and asks the server
 * whether more message keys are needed. Uploads go through uploadKeyBundle, which persists the
 * bundle and receipt through KeyBundleRepository on success. The keyBundle and initializing fields
 * are the shared state, and the methods that use the bundle throw KeyBundleNotFoundException while
 * it is null.
 */
package app.e2ee;

import app.analytics.Logger;
import app.security.SecureBundleStore;
import app.main.RemoteConfig;
import app.analytics.PreferenceStore;

import com.fenmetro.dust.e2ee.manager.KeyBundleNotFoundException;
import com.fenmetro.dust.model.D2DEKeyPairIdentified;
import com.fenmetro.dust.model.E2EEKeyBundle;
import com.fenmetro.dust.model.KeyBundle;
import com.fenmetro.dust.model.KeyRecord;
import com.fenmetro.dust.model.SessionIdentifier;
import com.fenmetro.dust.model.UploadBundle;
import com.fenmetro.dust.network.KeyBundleApiPort;

import kotlin.jvm.functions.Function2;

import io.reactivex.SingleEmitter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.Single;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.whispersystems.curve25519.Curve25519;

import app.ui.Base64Codec;

import kotlin.text.Charsets;

import kotlin.Unit;

import dust.e2ee.messageEncryption.EncryptedMediaModel;
import dust.e2ee.messageEncryption.EncryptedKeyModel;
import dust.e2ee.messageEncryption.EncryptedMessageModel;

public final class E2eeManager {
    private final KeyBundleApiPort apiPort;
    private final KeyBundleRepository keyRepository;
    /**
     * In-memory bundle used for every agreement and signature; it is set on load or just before an
     * upload, and cleared by clearKeyBundle.
     */
    private KeyBundle keyBundle;
    /**
     * Prevents a second initializeBundle from starting while one is pending; it is reset inside
     * the server-check callback and in the no-stored-bundle branch.
     */
    private boolean initializing;

    public E2eeManager(
            KeyBundleApiPort keyBundleApi,
            SecureBundleStore keyBundleStorage,
            RemoteConfig remoteConfigPort,
            PreferenceStore sharedPrefs
    ) {
        Intrinsics.checkNotNullParameter(keyBundleApi, "keyBundleApi");
        Intrinsics.checkNotNullParameter(keyBundleStorage, "keyBundleStorage");
        Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
        Intrinsics.checkNotNullParameter(sharedPrefs, "sharedPrefs");
        this.apiPort = keyBundleApi;
        // Builds the repository here rather than receiving one, so the storage, config and prefs
        // are used only through it.
        this.keyRepository = new KeyBundleRepository(keyBundleStorage, remoteConfigPort, sharedPrefs);
    }

    // ── Private helpers ──────────────────────────────────────────────────────

    private KeyBundle copyBundleWithKeys(KeyBundle bundle, List<D2DEKeyPairIdentified> messageKeys) {
        // Keeps the identity and backup key pairs and swaps in the given message key list.
        return new KeyBundle(bundle.getIdentityKeypair(), bundle.getBackupKeypair(), messageKeys);
    }

    private void uploadKeyBundle(SessionIdentifier sessionId, KeyBundle bundle, UploadBundle uploadBundle, Function2<? super Throwable, ? super String, Unit> completion) {
        // The bundle goes into memory before the server replies, so encryption uses the new keys
        // at once; storage is written only after a receipt comes back.
        this.keyBundle = bundle;
        class UploadResultCallback extends Lambda<Unit> implements Function2<Throwable, String, Unit> {
            UploadResultCallback() {
                super(2);
            }

            @Override
            public Unit invoke(Throwable e, String receiptKey) {
                // Success requires both no error and a receipt. The bundle and receipt are
                // persisted before the caller is told, so a later getReceiptKey returns this
                // receipt.
                if (e == null && receiptKey != null) {
                    keyRepository.storeKeyBundle(sessionId, bundle, receiptKey);
                    Function2<? super Throwable, ? super String, Unit> function2 = completion;
                    if (function2 != null) {
                        function2.invoke(null, receiptKey);
                    }
                } else {
                    Logger.reportException(e);
                    Function2<? super Throwable, ? super String, Unit> function2 = completion;
                    if (function2 != null) {
                        // A null error paired with a null receipt still counts as a failure and
                        // gets a synthetic Throwable; the caller then receives an empty receipt
                        // rather than null.
                        function2.invoke(e != null ? e : new Throwable("Key bundle upload returned no receipt key"), "");
                    }
                }
                return Unit.INSTANCE;
            }
        }

        // The outcome reaches completion only through this callback.
        apiPort.uploadBundle(uploadBundle, new UploadResultCallback());
    }

    private byte[] findPrivateKey(String recordIdentifier) {
        KeyBundle kb = keyBundle;
        if (kb == null) throw new KeyBundleNotFoundException();
        // Copies the message keys so the backup key can be appended without touching the bundle's
        // own list; the backup key is therefore checked last.
        List<D2DEKeyPairIdentified> keys = new ArrayList<>(kb.getMessageKeyPairs());
        keys.add(kb.getBackupKeypair());
        for (D2DEKeyPairIdentified key : keys) {
            if (Intrinsics.areEqual(key.getIdentifier(), recordIdentifier)) {
                return key.getPrivateKey();
            }
        }
        // No key has this identifier; the decrypt methods turn this into a RuntimeException.
        return null;
    }

    private D2DEKeyPairIdentified pickRandomMessageKey(KeyBundle bundle) {
        List<D2DEKeyPairIdentified> messageKeyPairs = bundle.getMessageKeyPairs();
        if (!messageKeyPairs.isEmpty()) {
            // Draws uniformly from the message keys: with 3 keys, nextInt(3) gives index 0, 1 or
            // 2. The chosen public key is returned with the output so the other side can derive
            // the same secret.
            return bundle.getMessageKeyPairs().get(new Random().nextInt(bundle.getMessageKeyPairs().size()));
        }
        // An empty message key list, as when the remote count is zero, falls back to the backup
        // key pair.
        return bundle.getBackupKeypair();
    }

    private void initializeBundle(SessionIdentifier sessionId, Function2<? super Throwable, ? super String, Unit> completion) {
        // Looks up by user identifier only, the same key that isBundleMissing and storeKeyBundle
        // use.
        KeyBundle storedBundle = keyRepository.loadKeyBundle(sessionId.getUserIdentifier());
        if (storedBundle != null) {
            // Set before the server check, so the stored keys are usable while that check is
            // pending.
            keyBundle = storedBundle;

            class ShouldGenerateCallback extends Lambda<Unit> implements Function2<Throwable, Boolean, Unit> {
                ShouldGenerateCallback() {
                    super(2);
                }

                @Override
                public Unit invoke(Throwable e, Boolean shouldGenerate) {
                    // On a server error the caller is told and the flag is cleared; this early
                    // return happens only when a completion exists.
                    if (e != null) {
                        Function2<? super Throwable, ? super String, Unit> function2 = completion;
                        Unit unit = null;
                        if (function2 != null) {
                            function2.invoke(e, "");
                            unit = Unit.INSTANCE;
                        }
                        if (unit != null) {
                            initializing = false;
                            return Unit.INSTANCE;
                        }
                    }
                    if (shouldGenerate) {
                        List<D2DEKeyPairIdentified> messageKeyPairs = keyRepository.generateMessageKeyPairs();
                        // Only the newly generated keys are uploaded, but the local bundle keeps
                        // old and new keys together, so findPrivateKey can still match records for
                        // the older keys.
                        UploadBundle uploadBundle = createUploadBundle(sessionId, storedBundle, messageKeyPairs);
                        List<D2DEKeyPairIdentified> allKeyPairs = new ArrayList<>(storedBundle.getMessageKeyPairs());
                        allKeyPairs.addAll(messageKeyPairs);
                        uploadKeyBundle(sessionId, copyBundleWithKeys(storedBundle, allKeyPairs), uploadBundle, completion);
                    } else if (completion != null) {
                        // When no new keys are needed, this reports the receipt saved by the last
                        // successful upload; a null value makes the emitter callbacks fail.
                        String receiptKey = keyRepository.getReceiptKey(sessionId);
                        completion.invoke(null, receiptKey);
                    }
                    // Cleared once the upload has started, not when it finishes; keyBundle is
                    // already set by then, so ensureInitialized will not start another load.
                    initializing = false;
                    return Unit.INSTANCE;
                }
            }

            // The stored-bundle path completes only inside this callback.
            apiPort.shouldGenerateMoreMessageKeys(sessionId.getUserIdentifier(), new ShouldGenerateCallback());
        }
        // With nothing stored, memory and storage are wiped and a fresh bundle is generated and
        // uploaded, so earlier stored keys are gone.
        if (storedBundle == null) {
            initializing = false;
            clearKeyBundle();
            keyRepository.clearStorage();
            generateAndUpload(sessionId, completion);
            Logger.reportException(new Throwable("Failed to get key bundle from storage, initializing with new bundle"));
        }
    }

    /**
     * Builds the server payload from public keys only, Base64 encoded, so private keys stay local.
     * uploadKeys may be just part of the bundle's message keys.
     */
    private UploadBundle createUploadBundle(SessionIdentifier sessionId, KeyBundle bundle, List<D2DEKeyPairIdentified> uploadKeys) {
        String userId = sessionId.getUserIdentifier();
        String deviceId = sessionId.getDeviceIdentifier();
        String identityKey = Base64Codec.encode(bundle.getIdentityKeypair().getPublicKey());
        String backupKey = Base64Codec.encode(bundle.getBackupKeypair().getPublicKey());

        List<KeyRecord> messageKeys = new ArrayList<>();
        for (D2DEKeyPairIdentified key : uploadKeys) {
            messageKeys.add(new KeyRecord(key.getIdentifier(), Base64Codec.encode(key.getPublicKey())));
        }

        // The backup key keeps its identifier so findPrivateKey can match it like any message key.
        KeyRecord backupKeyRecord = new KeyRecord(bundle.getBackupKeypair().getIdentifier(), backupKey);
        E2EEKeyBundle e2eeKeyBundle = new E2EEKeyBundle(deviceId, backupKeyRecord, messageKeys, identityKey);
        return new UploadBundle(userId, e2eeKeyBundle);
    }

    // ── Private methods ──────────────────────────────────────────────────────

    private static final void onInitializationSubscribed(E2eeManager manager, SessionIdentifier sessionId, SingleEmitter emitter) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(sessionId, "$sessionId");
        Intrinsics.checkNotNullParameter(emitter, "it");
        // Checks storage, not memory. No stored bundle for the user means a full new bundle;
        // otherwise ensureInitialized reuses what is there.
        if (manager.keyRepository.isBundleMissing(sessionId)) {
            manager.generateAndUpload(sessionId, new NewBundleEmitterCallback(emitter));
            return;
        }
        manager.ensureInitialized(sessionId, new ExistingBundleEmitterCallback(emitter));
    }

    private void ensureInitialized(SessionIdentifier sessionId, Function2<? super Throwable, ? super String, Unit> completion) {
        // A load starts only when nothing is in memory and none is pending. Every other call,
        // including one made during a pending load, gets the stored receipt immediately.
        if (keyBundle == null && !initializing) {
            initializing = true;
            initializeBundle(sessionId, completion);
        } else if (completion != null) {
            completion.invoke(null, keyRepository.getReceiptKey(sessionId));
        }
    }

    private void generateAndUpload(SessionIdentifier sessionId, Function2<? super Throwable, ? super String, Unit> completion) {
        KeyBundle newBundle = keyRepository.createKeyBundle();
        UploadBundle uploadBundle = createUploadBundle(sessionId, newBundle, newBundle.getMessageKeyPairs());
        uploadKeyBundle(sessionId, newBundle, uploadBundle, completion);
    }

    private byte[] signWithIdentityKey(byte[] data) {
        KeyBundle kb = keyBundle;
        if (kb == null) throw new KeyBundleNotFoundException();
        // Signs with the identity private key; verifySignature checks such a signature against the
        // matching Base64 public key.
        byte[] signatureBytes = Curve25519.getInstance("best").calculateSignature(kb.getIdentityKeypair().getPrivateKey(), data);
        Intrinsics.checkNotNullExpressionValue(signatureBytes, "calculateSignature(...)");
        return signatureBytes;
    }

    // ── Public methods ───────────────────────────────────────────────────────

    public boolean verifySignature(String publicKey, String cipher, String signature) {
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        Intrinsics.checkNotNullParameter(cipher, "cipher");
        Intrinsics.checkNotNullParameter(signature, "signature");
        Curve25519 curve25519 = Curve25519.getInstance("best");
        byte[] publicKeyBytes = Base64Codec.decode(publicKey);
        // The signed data is the UTF-8 bytes of the Base64 ciphertext text, which is what
        // encryptMessage signs, not the decoded ciphertext.
        byte[] cipherBytes = cipher.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(cipherBytes, "getBytes(...)");
        byte[] signatureBytes = Base64Codec.decode(signature);
        boolean isVerified = curve25519.verifySignature(publicKeyBytes, cipherBytes, signatureBytes);
        if (!isVerified) {
            // A failure is logged together with its inputs, but the method still only returns
            // false.
            Logger.reportError("Message verification error: publicKey: " + publicKey + " signature: " + signature + " cipher: " + cipher);
        }
        return isVerified;
    }

    public void clearKeyBundle() {
        keyBundle = null;
    }

    public String decryptMessage(String senderPublicKey, String cipher, String iv, String keyRecordId) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(senderPublicKey, "senderPublicKey");
        Intrinsics.checkNotNullParameter(cipher, "cipher");
        Intrinsics.checkNotNullParameter(iv, "iv");
        Intrinsics.checkNotNullParameter(keyRecordId, "keyRecordId");
        // keyRecordId names one of this device's own key pairs, either a message key or the backup
        // key.
        byte[] decryptionKey = findPrivateKey(keyRecordId);
        if (decryptionKey == null) throw new RuntimeException("No suitable private key");
        // Curve25519 agreement of the sender's public key with this device's private key yields
        // the same 32 bytes the sender derived, used directly as an AES-256 key.
        byte[] sharedSecret = Curve25519.getInstance("best").calculateAgreement(Base64Codec.decode(senderPublicKey), decryptionKey);
        AesCrypto.AesCryptoHelper aesHelper = AesCrypto.helper;
        Intrinsics.checkNotNull(sharedSecret);
        return aesHelper.decryptAes(sharedSecret, cipher, Base64Codec.decode(iv));
    }

    public String decryptMessageToBase64(String senderPublicKey, String cipher, String iv, String keyRecordId) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(senderPublicKey, "senderPublicKey");
        Intrinsics.checkNotNullParameter(cipher, "cipher");
        Intrinsics.checkNotNullParameter(iv, "iv");
        Intrinsics.checkNotNullParameter(keyRecordId, "keyRecordId");
        byte[] decryptionKey = findPrivateKey(keyRecordId);
        if (decryptionKey == null) throw new RuntimeException("No suitable private key");
        byte[] sharedSecret = Curve25519.getInstance("best").calculateAgreement(Base64Codec.decode(senderPublicKey), decryptionKey);
        AesCrypto.AesCryptoHelper aesHelper = AesCrypto.helper;
        Intrinsics.checkNotNull(sharedSecret);
        return aesHelper.decryptAesToBase64(sharedSecret, cipher, Base64Codec.decode(iv));
    }

    public String decryptWithSharedSecret(String sharedSecretKey, String cipher, String iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Intrinsics.checkNotNullParameter(sharedSecretKey, "sharedSecretKey");
        Intrinsics.checkNotNullParameter(cipher, "cipher");
        Intrinsics.checkNotNullParameter(iv, "iv");
        // The AES key arrives already derived, as Base64, so no bundle lookup happens and no
        // bundle is required.
        byte[] sharedSecret = Base64Codec.decode(sharedSecretKey);
        return AesCrypto.helper.decryptAesToBase64(sharedSecret, cipher, Base64Codec.decode(iv));
    }

    public void clearStoredBundles() {
        keyRepository.clearStorage();
    }

    public EncryptedMessageModel encryptMessage(String msg, String recipientPublic) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(recipientPublic, "recipientPublic");
        KeyBundle kb = keyBundle;
        if (kb == null) throw new KeyBundleNotFoundException();
        D2DEKeyPairIdentified pickedRecordEntry = pickRandomMessageKey(kb);
        byte[] sharedSecret = Curve25519.getInstance("best").calculateAgreement(Base64Codec.decode(recipientPublic), pickedRecordEntry.getPrivateKey());
        AesCrypto.AesCryptoHelper aesHelper = AesCrypto.helper;
        // A fresh 16-byte IV is drawn for each message and returned Base64 encoded in the result.
        byte[] iv = aesHelper.randomBytes(16);
        Intrinsics.checkNotNull(sharedSecret);
        byte[] msgBytes = msg.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(msgBytes, "getBytes(...)");
        String cipher = aesHelper.encryptAes(sharedSecret, msgBytes, iv);
        byte[] cipherBytes = cipher.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(cipherBytes, "getBytes(...)");
        // Signs the Base64 ciphertext text, so a recipient can verify it before decoding anything.
        byte[] signature = signWithIdentityKey(cipherBytes);
        return new EncryptedMessageModel(
                cipher,
                Base64Codec.encode(iv),
                Base64Codec.encode(signature),
                Base64Codec.encode(pickedRecordEntry.getPublicKey())
        );
    }

    public EncryptedKeyModel encryptKey(byte[] nonEncryptedKey, byte[] iv, String recipientPublic, String ref) {
        Intrinsics.checkNotNullParameter(nonEncryptedKey, "nonEncryptedKey");
        Intrinsics.checkNotNullParameter(iv, "iv");
        Intrinsics.checkNotNullParameter(recipientPublic, "recipientPublic");
        Intrinsics.checkNotNullParameter(ref, "ref");
        KeyBundle kb = keyBundle;
        if (kb == null) throw new KeyBundleNotFoundException();
        D2DEKeyPairIdentified pickedRecordEntry = pickRandomMessageKey(kb);
        byte[] sharedSecret = Curve25519.getInstance("best").calculateAgreement(Base64Codec.decode(recipientPublic), pickedRecordEntry.getPrivateKey());
        AesCrypto.AesCryptoHelper aesHelper = AesCrypto.helper;
        Intrinsics.checkNotNull(sharedSecret);
        // The IV comes from the caller rather than randomBytes and is not part of the returned
        // model.
        String cipher = aesHelper.encryptAes(sharedSecret, nonEncryptedKey, iv);
        // Here the signature covers ref, not the ciphertext.
        byte[] signableBytes = ref.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(signableBytes, "getBytes(...)");
        byte[] signature = signWithIdentityKey(signableBytes);
        return new EncryptedKeyModel(
                cipher,
                Base64Codec.encode(signature),
                Base64Codec.encode(pickedRecordEntry.getPublicKey())
        );
    }

    public EncryptedMediaModel encryptBytes(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        AesCrypto.AesCryptoHelper aesHelper = AesCrypto.helper;
        // Each call draws a new random 32-byte AES key and 16-byte IV, both returned in Base64
        // beside the ciphertext, so this output does not depend on the key bundle.
        byte[] key = aesHelper.randomBytes(32);
        byte[] iv = aesHelper.randomBytes(16);
        String cipher = aesHelper.encryptAes(key, bytes, iv);
        return new EncryptedMediaModel(
                cipher,
                Base64Codec.encode(key),
                Base64Codec.encode(iv)
        );
    }

    public EncryptedMediaModel encryptThumbnail(byte[] thumbnailBytes, EncryptedMediaModel encryptedVideo) {
        Intrinsics.checkNotNullParameter(thumbnailBytes, "thumbnailBytes");
        Intrinsics.checkNotNullParameter(encryptedVideo, "encryptedVideo");
        // Reuses the key and IV from the given media result, so the thumbnail decrypts with the
        // same pair as that media.
        byte[] key = Base64Codec.decode(encryptedVideo.getNonEncryptedKey());
        byte[] iv = Base64Codec.decode(encryptedVideo.getIv());
        AesCrypto.AesCryptoHelper aesHelper = AesCrypto.helper;
        String cipher = aesHelper.encryptAes(key, thumbnailBytes, iv);
        return new EncryptedMediaModel(
                cipher,
                Base64Codec.encode(key),
                Base64Codec.encode(iv)
        );
    }

    public KeyBundle getKeyBundle() {
        return keyBundle;
    }

    public Single observeInitialization(SessionIdentifier sessionId) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        // Nothing runs until subscription, and each subscription repeats the storage check and
        // setup; the Single emits the upload receipt key.
        Single<String> single = Single.create(emitter -> E2eeManager.onInitializationSubscribed(this, sessionId, emitter));
        Intrinsics.checkNotNullExpressionValue(single, "create(...)");
        return single;
    }

}
