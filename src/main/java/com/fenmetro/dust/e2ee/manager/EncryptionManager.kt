/*
 * Stateless AES/CBC/PKCS7Padding helpers. encrypt turns bytes into an e2eeEncode string, decrypt
 * and decryptWithByte64Result reverse it, and generateRandomByteArray supplies random bytes such
 * as an IV. Each call builds its own Cipher, and decryption needs the same key and IV that were
 * used to encrypt.
 */
package com.fenmetro.dust.e2ee.manager

import com.fenmetro.dust.utils.extensions.e2eeDecode
import com.fenmetro.dust.utils.extensions.e2eeEncode
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class EncryptionManager {
    companion object {

        /**
         * Padding always adds at least one byte, so a 20-byte message and a 16-byte message both
         * become 32 bytes of ciphertext.
         */
        fun encrypt(key: ByteArray, msg: ByteArray, iv: ByteArray): String {
            val keySpec = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv))
            val resultBytes = cipher.doFinal(msg)
            return resultBytes.e2eeEncode()
        }

        fun decrypt(key: ByteArray, encrypted: String, iv: ByteArray): String {
            val keySpec = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
            val resultBytes = cipher.doFinal(encrypted.e2eeDecode())
            return String(resultBytes, Charsets.UTF_8)
        }

        /**
         * Unlike decrypt, this returns the plaintext re-encoded with e2eeEncode instead of read as
         * UTF-8, so bytes that are not text are kept.
         */
        fun decryptWithByte64Result(key: ByteArray, encrypted: String, iv: ByteArray): String {
            val keySpec = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv))
            val resultBytes = cipher.doFinal(encrypted.e2eeDecode())
            return resultBytes.e2eeEncode()
        }

        fun generateRandomByteArray(length: Int): ByteArray {
            val random = SecureRandom()
            return ByteArray(length).also { random.nextBytes(it) }
        }
    }
}
