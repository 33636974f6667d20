/*
 * Stores KeyBundles as JSON encrypted with AES/CBC/PKCS7 under a per-id key. On API 23+ that AES
 * key lives in the Android Keystore under "<id>.BundleKeyAlias". On API 18–22 a software AES-256
 * key is wrapped with a Keystore RSA key of the same alias, and the wrapped bytes are kept in
 * preferences under "<id>.aes". storeBundle makes the key, encrypts, and saves the IV and
 * ciphertext through e2eeEncode, and getBundle reverses these steps. All entries share one
 * preferences file, which clearKeyStorage empties while Keystore aliases stay.
 */
package dust.e2ee.storage

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import com.google.gson.Gson

import dust.e2ee.data.KeyBundle
import dust.e2ee.e2eeDecode
import dust.e2ee.e2eeEncode

import java.math.BigInteger
import java.nio.charset.Charset
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.util.Calendar

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.security.auth.x500.X500Principal

import com.fenmetro.dust.utils.Log

/**
 * Keeps one KeyBundle per id as AES-encrypted JSON in private preferences under "<id>.bundle";
 * none is stored when key generation or encryption fails.
 */
class KeyBundleStorage @Inject constructor(
        val context: Context
) {

    companion object {
        /**
         * One file holds every id's IV, ciphertext and wrapped key, so clearing it drops them for
         * all ids at once.
         */
        const val PREFS = "SecurePreferences"

        const val KEYSTORE = "AndroidKeyStore"
        const val RSA_ALGORITHM = "RSA"
        const val AES_ALGORITHM = "AES"
        const val RSA_PADDING = "RSA/ECB/PKCS1Padding"
        const val AES_PADDING = "AES/CBC/PKCS7Padding"

        /**
         * Aliases are built as id + "." + KEY_ALIAS, so each id gets one alias, used by the AES
         * key on API 23+ and by the RSA pair below that.
         */
        const val KEY_ALIAS = "BundleKeyAlias"

        /**
         * Preference keys get these suffixes, e.g. id "u1" gives "u1.bundle", "u1.aesIv" and
         * "u1.aes".
         */
        const val BUNDLE_KEY = "bundle"
        const val IV_KEY = "aesIv"
        const val AES_KEY = "aes"
    }

    private val keyStore: KeyStore = KeyStore.getInstance(KEYSTORE)
    /**
     * Retry count for getBundle's catch, kept on the instance. Trace: the first failure sets it to
     * 1 and retries, the second sets it to 2 and retries, and the third returns null. The
     * outermost call's also then resets it to 0, so each call reads at most three times.
     */
    private var attempts = 0

    init {
        // A Java KeyStore must be loaded before getEntry, getKey or getCertificate; for
        // AndroidKeyStore, load(null) is enough.
        keyStore.load(null)
    }

    fun storeBundle(id: String, bundle: KeyBundle) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val bundleJson = Gson().toJson(bundle)
        val bundleBytes = bundleJson.toByteArray(Charset.defaultCharset())

        try {
            // generateAesKey returns null below API 18, which makes cipher.init fail and leads to
            // the catch.
            val aesKey = generateAesKey(context, id)
            val cipher = Cipher.getInstance(AES_PADDING)
            // No IV is passed, so the cipher picks one and cipher.iv reads it back. The Keystore
            // key from generateAesKey requires randomized encryption by default, so supplying an
            // IV here would be rejected.
            cipher.init(Cipher.ENCRYPT_MODE, aesKey)
            val encryptedBundle = cipher.doFinal(bundleBytes)

            // The IV and ciphertext go in one edit so they are written together; apply commits
            // asynchronously.
            prefs.edit()
                    .putString(id + "." + IV_KEY, cipher.iv.e2eeEncode())
                    .putString(id + "." + BUNDLE_KEY, encryptedBundle.e2eeEncode())
                    .apply()
        } catch (e: Exception) {
            // The bundle holds private keys, so it is not stored unencrypted. The earlier bundle
            // under this id is removed, as this one replaces it.
            Log.logException(Throwable("Failed to encrypt KeyBundle, not storing it: $e"))
            prefs.edit()
                    .remove(id + "." + IV_KEY)
                    .remove(id + "." + BUNDLE_KEY)
                    .apply()
        }
    }

    fun getBundle(id: String): KeyBundle? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val iv: ByteArray
        val bundle: KeyBundle?

        try {
            // A missing ciphertext returns null from inside the try, so no retry or log happens.
            val encryptedBundle = prefs.getString(id + "." + BUNDLE_KEY, null)
                    ?: return null

            val ivString = prefs.getString(id + "." + IV_KEY, null)

            // With an IV stored, the entry is decrypted. If the JSON parses to null, the code
            // falls through and reads the same ciphertext as plain JSON.
            if (ivString != null) {
                // Encrypted bundle
                val aesKey = getAesKey(id)
                val cipher = Cipher.getInstance(AES_PADDING)
                // A null decode result throws here, which the catch below handles.
                iv = ivString.e2eeDecode()!!

                cipher.init(Cipher.DECRYPT_MODE, aesKey, IvParameterSpec(iv))
                val base64bundle = cipher.doFinal(encryptedBundle.e2eeDecode())

                val json = String(base64bundle, Charset.defaultCharset())
                bundle = Gson().fromJson(json, KeyBundle::class.java)

                if (bundle != null) {
                    return bundle
                }
            }

            // Nonencrypted bundle
            val json = String(encryptedBundle.e2eeDecode(), Charset.defaultCharset())
            // With no IV stored, the entry is taken as encoded plain JSON.
            return Gson().fromJson(json, KeyBundle::class.java)
        } catch (e: Exception) {
            // Retries only while the ciphertext is still stored; see attempts for the count.
            if(bundleExists(id) && attempts < 2) {
                attempts++
                return getBundle(id).also { attempts = 0 }
            } else if (!bundleExists(id)) {
                Log.logException(Throwable("KeyBundle does not exist: $e"))
                return null
            } else {
                Log.logException(Throwable("Failed to read KeyBundle: $e"))
            }
        }
        return null
    }

    /**
     * Checks only the ciphertext key, not the IV or key material.
     */
    fun bundleExists(id: String): Boolean {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains(id + "." + BUNDLE_KEY)
    }

    /**
     * Removes every id's preference entries, but not Keystore aliases.
     */
    fun clearKeyStorage() {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply()
    }

    @Suppress("DEPRECATION")
    private fun generateAesKey(context: Context, id: String): SecretKey? {
        // Modes and paddings allowed here must match AES_PADDING, or cipher.init rejects the key.
        // The key material stays in the Keystore, so getAesKey reads it back by alias.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)

            keyGenerator.init(
                    KeyGenParameterSpec.Builder(
                            id + "." + KEY_ALIAS,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .build())

            return keyGenerator.generateKey()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // API 18–22 path: a 256-bit software key is wrapped by encryptAesKey and stored under
            // "<id>.aes"; the unwrapped key is returned for immediate use.
            val generator = KeyGenerator.getInstance(AES_ALGORITHM)
            generator.init(256)
            val key = generator.generateKey()
            val encryptedKey = encryptAesKey(id, key.encoded)
            context
                    .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit()
                    .putString(id + "." + AES_KEY, encryptedKey.e2eeEncode())
                    .apply()
            return key
        } else {
            Log.logException(Throwable("Failed to generate AES key"))
        }
        return null
    }

    @Suppress("DEPRECATION")
    private fun getAesKey(id: String): SecretKey? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A missing alias yields null, which makes cipher.init in getBundle throw into its
            // retry path.
            val entry = keyStore.getEntry(id + "." + KEY_ALIAS, null) ?: return null.also {
                Log.logException(Throwable("Keystore entry for alias is null"))
            }
            return (entry as KeyStore.SecretKeyEntry).secretKey
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            val encryptedKey = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(id + "." + AES_KEY, null)
            val decryptedKey = decryptAesKey(id, if (encryptedKey != null) encryptedKey.e2eeDecode() else null)
            // Uses all unwrapped bytes as the key, e.g. 32 bytes for the 256-bit key made in
            // generateAesKey.
            return SecretKeySpec(decryptedKey, 0, decryptedKey.size, AES_ALGORITHM)
        } else {
            Log.logException(Throwable("Unable to get AES key"))
            return null
        }
    }

    /**
     * Makes a new RSA pair under the id's alias on each call, then encrypts with the public key
     * from that alias's certificate; decryptAesKey needs the matching private key.
     */
    private fun encryptAesKey(id: String, key: ByteArray): ByteArray {
        // [1] Generate an RSA key pair
        generateRsaKeyPair(id)

        // [2] Load public key
        val mKeyStore = keyStore.getCertificate(id + "." + KEY_ALIAS)
        val publicKey = mKeyStore.publicKey

        // [3] Encrypt AES secret key
        val inputCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        inputCipher.init(Cipher.ENCRYPT_MODE, publicKey)

        // [4] Return the encrypted key
        return inputCipher.doFinal(key)
    }

    private fun decryptAesKey(id: String, encryptedKey: ByteArray?): ByteArray {
        // [2] Decrypt AES secret key
        val outputCipher = Cipher.getInstance(RSA_PADDING)
        // A missing alias makes getKey return null and this cast throw, which getBundle catches.
        val key = keyStore.getKey(id + "." + KEY_ALIAS, null) as PrivateKey
        outputCipher.init(Cipher.DECRYPT_MODE, key)

        // [3] Return the decrypted key
        return outputCipher.doFinal(encryptedKey)
    }

    /**
     * Builds a self-signed certificate spec with subject CN=<id>.BundleKeyAlias, serial 10 and
     * validity from now for 100 years. The Keystore keeps the pair under the alias, so
     * genKeyPair's return value is not used.
     */
    private fun generateRsaKeyPair(id: String) {
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()
        end.add(Calendar.YEAR, 100)
        val spec = KeyPairGeneratorSpec.Builder(context)
                .setAlias(id + "." + KEY_ALIAS)
                .setSubject(X500Principal("CN=" + id + "." + KEY_ALIAS))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.time)
                .setEndDate(end.time)
                .build()

        val generator = KeyPairGenerator.getInstance("RSA", KEYSTORE)
        generator.initialize(spec)

        generator.genKeyPair()
    }
}
