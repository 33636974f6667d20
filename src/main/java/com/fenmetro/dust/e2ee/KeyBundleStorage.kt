/*
 * Keeps each id's KeyBundle as JSON in shared preferences, encrypted with an AES/CBC key that the
 * platform keystore holds under the alias "<id>.BundleKeyAlias". storeBundle creates a key for the
 * write and saves the cipher's IV and the ciphertext under "<id>.aesIv" and "<id>.bundle".
 * getBundle reads both back, looks up the key by the same alias and decrypts. bundleExists checks
 * only the bundle entry, and clearKeyStorage wipes the preferences and the matching keystore
 * aliases.
 */
package com.fenmetro.dust.e2ee

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.google.gson.Gson
import com.fenmetro.dust.model.KeyBundle
import com.fenmetro.dust.utils.Log
import com.fenmetro.dust.utils.extensions.e2eeDecode
import com.fenmetro.dust.utils.extensions.e2eeEncode
import java.nio.charset.Charset
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.inject.Inject

class KeyBundleStorage @Inject constructor(val context: Context) {

    private val keyStore: KeyStore = try {
        KeyStore.getInstance(KEYSTORE)
    } catch (e: Exception) {
        Log.logException(Exception("Failed to create $KEYSTORE, trying ${KeyStore.getDefaultType()}"))
        KeyStore.getInstance(KeyStore.getDefaultType())
    }.apply {
        // load(null) must run before any alias or entry is read from the keystore.
        load(null)
    }

    fun storeBundle(id: String, bundle: KeyBundle) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        val bundleJson = Gson().toJson(bundle)
        val serializedBundle = bundleJson.toByteArray(Charset.defaultCharset())
        try {
            // The key is created under this id's alias, so the IV and ciphertext that go with it
            // are written together in one edit.
            val aesKey = generateAesKey(id)

            val cipher = Cipher.getInstance(AES_PADDING)
            // No IV is passed when encrypting, so the provider picks one, and cipher.iv reads it
            // back for storage.
            cipher.init(Cipher.ENCRYPT_MODE, aesKey)

            val encryptedBundle: ByteArray = cipher.doFinal(serializedBundle)
            prefs.edit()
                .putString("$id.$IV_KEY", cipher.iv.e2eeEncode())
                .putString("$id.$BUNDLE_KEY", encryptedBundle.e2eeEncode())
                .apply()
        } catch (e: Exception) {
            // The bundle holds private keys, so it is not stored unencrypted. The earlier bundle
            // under this id is removed, as this one replaces it.
            Log.logException(Throwable("Failed to encrypt KeyBundle, not storing it: $e"))
            prefs.edit().remove("$id.$IV_KEY").remove("$id.$BUNDLE_KEY").apply()
        }
    }

    /**
     * Counts the retries of one read; it is reset once that read has ended.
     */
    private var attempts = 0
    /**
     * Returns null when no bundle entry exists. On an exception while the entry exists, it calls
     * itself again, so with attempts going 0, 1, 2 there are at most three tries before it logs
     * and returns null; each successful nested call resets attempts to 0.
     */
    fun getBundle(id: String): KeyBundle? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return try {
            var bundle: KeyBundle? = null
            prefs.getString("$id.$BUNDLE_KEY", null)?.let {
                prefs.getString("$id.$IV_KEY", null)?.let { iv ->
                    val aesKey = getAesKey(id)
                    val cipher = Cipher.getInstance(AES_PADDING)
                    cipher.init(
                        Cipher.DECRYPT_MODE, aesKey, IvParameterSpec(iv.e2eeDecode())
                    )
                    bundle = Gson().fromJson(
                        cipher.doFinal(it.e2eeDecode()).toString(Charset.defaultCharset()),
                        KeyBundle::class.java
                    )
                }

                // No IV or nothing decrypted: the bundle was stored unencrypted
                if (bundle == null) {
                    // The stored string is decoded and parsed directly, and JSON that Gson can't
                    // parse throws into the catch below.
                    bundle =
                        Gson().fromJson(it.e2eeDecode().toString(Charset.defaultCharset()),
                            KeyBundle::class.java)

                }
            }
            bundle
        } catch (e: Exception) {
            if (bundleExists(id)) {
                if (attempts < 2) {
                    attempts++
                    return this.getBundle(id).also { attempts = 0 }
                } else {
                    Log.logException(Throwable("Failed to read KeyBundle: $e"))
                    return null
                }
            }
            // This check is reached only when no bundle entry exists, since the branch above
            // returns; both outcomes are null.
            if (!bundleExists(id)) {
                Log.logException(Throwable("KeyBundle does not exist: $e"))
                null
            } else null
        }
    }

    fun bundleExists(id: String): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.contains("$id.$BUNDLE_KEY")
    }

    fun clearKeyStorage() {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply()
        // Only aliases ending in ".BundleKeyAlias" are deleted, and toList copies the enumeration
        // before entries are removed.
        keyStore.aliases().toList().filter { it.endsWith(".$KEY_ALIAS") }.forEach { keyStore.deleteEntry(it) }
    }

    private fun generateAesKey(id: String) = KeyGenerator.getInstance(
        KeyProperties.KEY_ALGORITHM_AES,
        KEYSTORE
    ).apply {
        // Block mode and padding here must match AES_PADDING, or Cipher.init with this key fails.
        init(KeyGenParameterSpec.Builder(
            "$id.$KEY_ALIAS",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).apply {
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            setBlockModes(KeyProperties.BLOCK_MODE_CBC)
        }.build())
    }.generateKey()

    private fun getAesKey(id: String): SecretKey {
        val entry = keyStore.getEntry("$id.$KEY_ALIAS", null)
        if(entry == null){
            Log.logException(Throwable("Keystore entry is null, generating a new key"))
            return generateAesKey(id)
        }
        // The cast throws on a non-secret entry, and getBundle's catch handles that.
        return (entry as KeyStore.SecretKeyEntry).secretKey
    }

    /**
     * These strings make up the preference keys and keystore aliases, so changing one leaves data
     * stored under the old name unread.
     */
    companion object {
        const val PREFS = "SecurePreferences"

        const val BUNDLE_KEY = "bundle"
        const val KEY_ALIAS = "BundleKeyAlias"
        const val IV_KEY = "aesIv"

        const val KEYSTORE = "AndroidKeyStore"
        const val AES_PADDING = "AES/CBC/PKCS7Padding"
    }
}
