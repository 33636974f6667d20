/*
 * Keeps one KeyBundle per id in the private SecurePreferences shared preferences file, encrypted
 * with an AES key held in the key store under the id's alias. putBundle serialises the bundle to
 * JSON with Gson, encrypts it with a freshly generated key, and stores the Base64 ciphertext and
 * IV under keys derived from the id; getBundle reverses these steps and retries failed reads
 * through a shared counter. hasBundle checks that a bundle is stored, and clear wipes the whole
 * preferences file and every bundle key alias. Checked exceptions from setup and clearing are
 * rethrown unchecked.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import app.ui.Base64Codec;

import com.google.gson.Gson;
import com.fenmetro.dust.model.KeyBundle;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import app.analytics.Logger;

public final class SecureBundleStore {
    public static final SecureBundleStore.Companion Companion = new SecureBundleStore.Companion();
    private final Context context;
    private final KeyStore keyStore;
    /**
     * Counts retries within one getBundle call; it is shared instance state, so it is reset to
     * zero as each retry returns.
     */
    private int failedAttempts;

    public SecureBundleStore(Context context) {
        try {
            this.context = context;
            KeyStore store;
            try {
                store = KeyStore.getInstance("AndroidKeyStore");
            } catch (Exception e) {
                Logger.report(new Exception("Failed to create AndroidKeyStore, trying " + KeyStore.getDefaultType()));
                // Falls back to the platform default key store type when the Android key store
                // cannot be obtained.
                store = KeyStore.getInstance(KeyStore.getDefaultType());
            }
            this.keyStore = store;
            // A key store must be loaded before use; null loads it with no input stream or
            // password.
            this.keyStore.load(null);
        } catch (Throwable thrown) {
            // Rethrows any failure, checked ones included, without declaring them on the
            // constructor.
            throw sneakyThrow(thrown);
        }
    }

    private final SecretKey createKey(String id) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // The block mode and padding must match the cipher string used in getBundle and putBundle.
        keyGenerator.init((new KeyGenParameterSpec.Builder(id + ".BundleKeyAlias", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT))
                .setEncryptionPaddings("PKCS7Padding")
                .setBlockModes("CBC")
                .build());
        return keyGenerator.generateKey();
    }

    private final SecretKey getKey(String id) throws InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException {
        // The alias is the id plus a fixed suffix, and clear relies on this suffix to find entries
        // to delete.
        KeyStore.Entry entry = this.keyStore.getEntry(id + ".BundleKeyAlias", null);
        SecretKey key;
        // With no stored entry a new key is generated, and it cannot decrypt data written under an
        // earlier key.
        if (entry == null) {
            Logger.report(new Throwable("Keystore entry is null, generating a new key"));
            key = this.createKey(id);
        } else {
            key = ((KeyStore.SecretKeyEntry)entry).getSecretKey();
        }

        return key;
    }

    public final boolean hasBundle(String id) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SecurePreferences", Context.MODE_PRIVATE);
        // Checks only for the ciphertext key, not for the IV or the key store entry.
        return sharedPreferences.contains(id + ".bundle");
    }

    public final void clear() {
        try {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("SecurePreferences", Context.MODE_PRIVATE);
            sharedPreferences.edit().clear().apply();
            // Only aliases with the bundle suffix are deleted, so other key store entries are
            // kept.
            for (String alias : Collections.list(this.keyStore.aliases())) {
                if (alias.endsWith(".BundleKeyAlias")) {
                    this.keyStore.deleteEntry(alias);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final KeyBundle getBundle(String id) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SecurePreferences", Context.MODE_PRIVATE);

        KeyBundle bundle;
        try {
            String encodedBundle = sharedPreferences.getString(id + ".bundle", null);
            if (encodedBundle != null) {
                String iv = sharedPreferences.getString(id + ".aesIv", null);
                if (iv != null) {
                    SecretKey key = this.getKey(id);
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    IvParameterSpec ivParameterSpec = new IvParameterSpec(Base64Codec.decode(iv));
                    cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
                    // Both the IV and the ciphertext were stored as Base64 by putBundle, so both
                    // are decoded before decrypting.
                    byte[] decrypted = cipher.doFinal(Base64Codec.decode(encodedBundle));
                    // Decoding uses the default charset, matching the encoding step in putBundle.
                    String decryptedBundle = new String(decrypted, Charset.defaultCharset());
                    bundle = (new Gson()).fromJson(decryptedBundle, KeyBundle.class);
                    // Gson gives null for empty JSON, and that case falls through to the plain
                    // Base64 read below.
                    if (bundle != null) {
                        return bundle;
                    }
                }

                // Read the bundle as unencrypted data
                Gson gson = new Gson();
                // Reached when a bundle exists but no IV is stored, or when decryption parses to
                // null.
                byte[] decoded = Base64Codec.decode(encodedBundle);
                String decodedBundle = new String(decoded, Charset.defaultCharset());
                bundle = gson.fromJson(decodedBundle, KeyBundle.class);
                return bundle;
            }
        } catch (Exception e) {
            // Retries by recursion: a first failure at count 0 goes to 1, the next to 2, and a
            // third failure at 2 logs and returns null, so at most three reads are made.
            if (this.hasBundle(id) && this.failedAttempts < 2) {
                ++this.failedAttempts;
                bundle = this.getBundle(id);
                // Reset after the retry returns, so the next getBundle call starts again from
                // zero.
                this.failedAttempts = 0;
                return bundle;
            }

            if (!this.hasBundle(id)) {
                String message = "KeyBundle does not exist: " + e;
                Logger.report(new Throwable(message));
            } else {
                Logger.report(new Throwable("Failed to read KeyBundle: " + e));
            }
        }

        // Also reached with no logging when no bundle is stored under this id.
        return null;
    }

    public final void putBundle(String id, KeyBundle bundle) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("SecurePreferences", Context.MODE_PRIVATE);
        String jsonBundle = (new Gson()).toJson(bundle);
        byte[] bytes = jsonBundle.getBytes(Charset.defaultCharset());
        try {
            // Each put generates a new key under the id's alias, so only the ciphertext written
            // here matches it.
            SecretKey secretKey = this.createKey(id);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // With no IV given, the cipher picks one, and that IV must be stored for decryption.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] cipherBytes = cipher.doFinal(bytes);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The IV and the ciphertext are written in one editor and applied together.
            editor = editor.putString(id + ".aesIv", Base64Codec.encode(cipher.getIV()));
            editor.putString(id + ".bundle", Base64Codec.encode(cipherBytes)).apply();
        } catch (Exception e) {
            // The bundle holds private keys, so it is not stored unencrypted. The earlier bundle
            // under this id is removed, as this one replaces it.
            String message = "Failed to encrypt KeyBundle, not storing it: " + e;
            Logger.report(new Throwable(message));
            sharedPreferences.edit().remove(id + ".aesIv").remove(id + ".bundle").apply();
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the throw compile without a throws clause for checked types; the
        // declared return is never reached.
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
