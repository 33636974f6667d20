/*
 * Provides AES-CBC helpers with PKCS7 padding that exchange ciphertext as Base64 text through
 * Base64Codec. encryptAes returns Base64 ciphertext. decryptAes turns it back into a UTF-8 string,
 * and decryptAesToBase64 turns it into Base64 of the raw plaintext bytes. Each call builds its own
 * Cipher, so the helper keeps no state between calls.
 */
package app.e2ee;

import app.ui.Base64Codec;

import kotlin.jvm.internal.Intrinsics;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

public abstract class AesCrypto {
    /**
     * Single shared instance; callers reach the helpers through this field because the constructor
     * is private.
     */
    public static final AesCryptoHelper helper = new AesCryptoHelper();

    public static final class AesCryptoHelper {
        private AesCryptoHelper() {}

        /**
         * Fills a new array of the requested length from a fresh SecureRandom; callers here pass
         * 16 for IVs and 32 for AES keys.
         */
        public final byte[] randomBytes(int length) {
            SecureRandom secureRandom = new SecureRandom();
            byte[] keyBytes = new byte[length];
            secureRandom.nextBytes(keyBytes);
            return keyBytes;
        }

        /**
         * The key length selects the AES variant (16, 24 or 32 bytes), and CBC needs a 16-byte IV;
         * any other size makes init throw.
         */
        public final String encryptAes(byte[] key, byte[] msg, byte[] iv) {
            try {
                Intrinsics.checkNotNullParameter(key, "key");
                Intrinsics.checkNotNullParameter(msg, "msg");
                Intrinsics.checkNotNullParameter(iv, "iv");
                SecretKey secretKey = new SecretKeySpec(key, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
                byte[] encryptedBytes = cipher.doFinal(msg);
                Intrinsics.checkNotNull(encryptedBytes);
                return Base64Codec.encode(encryptedBytes);
            } catch (Throwable throwable) {
                // Any failure, checked JCA exceptions included, propagates as it is rather than
                // wrapped, even though this method declares no throws clause.
                throw sneakyThrow(throwable);
            }
        }

        public final String decryptAes(byte[] key, String encrypted, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(encrypted, "encrypted");
            Intrinsics.checkNotNullParameter(iv, "iv");
            SecretKey secretKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            // A wrong key, a wrong IV or corrupt ciphertext usually surfaces here as
            // BadPaddingException from the padding check.
            byte[] decrypted = cipher.doFinal(Base64Codec.decode(encrypted));
            Intrinsics.checkNotNull(decrypted);
            return new String(decrypted, Charsets.UTF_8);
        }

        public final String decryptAesToBase64(byte[] key, String encrypted, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(encrypted, "encrypted");
            Intrinsics.checkNotNullParameter(iv, "iv");
            SecretKey secretKey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] decrypted = cipher.doFinal(Base64Codec.decode(encrypted));
            Intrinsics.checkNotNull(decrypted);
            // Re-encodes the plaintext bytes instead of reading them as text, so binary plaintext
            // comes through intact.
            return Base64Codec.encode(decrypted);
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
