/*
 * Creates Curve25519 key bundles and keeps them in local storage, keyed by user identifier,
 * together with the server's upload receipt. The bundle lives in SecureBundleStore, while the
 * receipt sits in PreferenceStore under a key derived from the same user identifier.
 * storeKeyBundle writes both, and loadKeyBundle, isBundleMissing and getReceiptKey read them back.
 * The number of message keys per batch comes from RemoteConfig on each call.
 */
package app.e2ee;

import com.fenmetro.dust.model.D2DEKeyPair;
import com.fenmetro.dust.model.D2DEKeyPairIdentified;
import com.fenmetro.dust.model.KeyBundle;
import com.fenmetro.dust.model.SessionIdentifier;

import kotlin.jvm.internal.Intrinsics;

import app.main.RemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.whispersystems.curve25519.Curve25519;
import org.whispersystems.curve25519.Curve25519KeyPair;

import app.security.SecureBundleStore;

import app.analytics.PreferenceStore;

public final class KeyBundleRepository {
    private final SecureBundleStore storage;
    private final RemoteConfig remoteConfig;
    private final PreferenceStore prefs;

    public KeyBundleRepository(
            SecureBundleStore keyBundleStorage,
            RemoteConfig remoteConfigPort,
            PreferenceStore sharedPrefs
    ) {
        Intrinsics.checkNotNullParameter(keyBundleStorage, "keyBundleStorage");
        Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
        Intrinsics.checkNotNullParameter(sharedPrefs, "sharedPrefs");
        this.storage = keyBundleStorage;
        this.remoteConfig = remoteConfigPort;
        this.prefs = sharedPrefs;
    }

    /**
     * Copies the library key pair into the app's model and fails fast if either key is null.
     */
    private D2DEKeyPair toKeyPair(Curve25519KeyPair curve25519KeyPair) {
        byte[] publicKey = curve25519KeyPair.getPublicKey();
        Intrinsics.checkNotNullExpressionValue(publicKey, "getPublicKey(...)");
        byte[] privateKey = curve25519KeyPair.getPrivateKey();
        Intrinsics.checkNotNullExpressionValue(privateKey, "getPrivateKey(...)");
        return new D2DEKeyPair(publicKey, privateKey);
    }

    private D2DEKeyPair generateKeyPair() {
        Curve25519 curve25519 = Curve25519.getInstance("best");
        Curve25519KeyPair keyPair = curve25519.generateKeyPair();
        Intrinsics.checkNotNullExpressionValue(keyPair, "generateKeyPair(...)");
        return toKeyPair(keyPair);
    }

    public void clearStorage() {
        storage.clear();
    }

    public KeyBundle createKeyBundle() {
        // Builds an identity pair with no identifier, a backup pair with a random UUID and its
        // boolean argument set to true (message keys get false), and a first batch of message
        // keys.
        D2DEKeyPair identityKey = generateKeyPair();
        String identifier = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(identifier, "toString(...)");
        D2DEKeyPairIdentified backupKeyPair = new D2DEKeyPairIdentified(identifier, generateKeyPair(), true);
        return new KeyBundle(identityKey, backupKeyPair, generateMessageKeyPairs());
    }

    public List<D2DEKeyPairIdentified> generateMessageKeyPairs() {
        List<D2DEKeyPairIdentified> messageKeyPairs = new ArrayList<>();
        // Read on every call, so a config change applies to the next batch. For example, a count
        // of 3 makes 3 pairs, each with its own UUID, and zero or a negative count gives an empty
        // list.
        int count = remoteConfig.getMessageKeyUploadCount();
        for (int i = 0; i < count; i++) {
            String identifier = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(identifier, "toString(...)");
            messageKeyPairs.add(
                new D2DEKeyPairIdentified(
                    identifier,
                    generateKeyPair(),
                    false
                )
            );
        }
        return messageKeyPairs;
    }

    public KeyBundle loadKeyBundle(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return storage.getBundle(id);
    }

    public String getReceiptKey(SessionIdentifier sessionIdentifier) {
        Intrinsics.checkNotNullParameter(sessionIdentifier, "sessionIdentifier");
        // The preference key is the user identifier plus a fixed suffix, built the same way in
        // storeKeyBundle; the two must stay identical or saved receipts will not be found.
        String receiptKey = sessionIdentifier.getUserIdentifier() +
                ".dust.e2ee.upload.receipt.key";
        return prefs.getString(
            receiptKey
        );
    }

    public boolean isBundleMissing(SessionIdentifier sessionIdentifier) {
        Intrinsics.checkNotNullParameter(sessionIdentifier, "sessionIdentifier");
        // Checks the bundle storage only; the receipt plays no part.
        return !storage.hasBundle(sessionIdentifier.getUserIdentifier());
    }

    public void storeKeyBundle(
            SessionIdentifier sessionIdentifier,
            KeyBundle bundle,
            String remoteReceipt
    ) {
        Intrinsics.checkNotNullParameter(sessionIdentifier, "sessionIdentifier");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intrinsics.checkNotNullParameter(remoteReceipt, "remoteReceipt");
        String receiptKey = sessionIdentifier.getUserIdentifier() +
                ".dust.e2ee.upload.receipt.key";
        // The receipt is written first and the bundle second, both under the same user identifier.
        prefs.putString2(
            receiptKey,
            remoteReceipt
        );
        storage.putBundle(sessionIdentifier.getUserIdentifier(), bundle);
    }
}
