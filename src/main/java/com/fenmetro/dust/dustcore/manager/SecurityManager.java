/*
 * Turns a phone number into a lowercase hexadecimal string by applying SHA-256 twice. The work is
 * done by a static method that needs no injected instance.
 */
package com.fenmetro.dust.dustcore.manager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SecurityManager {

    @Inject
    SecurityManager() { }
    public static String hashPhoneNumber(String phoneNumber){
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // Hashes the number's UTF-8 bytes and hex-encodes the digest, then hashes that hex
            // text's UTF-8 bytes and encodes again, giving 64 characters. A null number throws
            // NullPointerException.
            return byteArrayToHexString(md.digest(byteArrayToHexString(md.digest(phoneNumber.getBytes("UTF-8")))
                    .getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException
                | UnsupportedEncodingException e){
            throw  new RuntimeException(e);
        }
    }
    private static String byteArrayToHexString(byte[] b){
        final char[] hashChars = "0123456789ABCDEF".toCharArray();
        char[] chars = new char[b.length * 2];
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 becomes 255, which maps to 'F','F'
            // and then "ff" after lowercasing.
            int byteHex = b[i] & 0xFF;
            chars[i * 2]     = hashChars[byteHex >>> 4];
            chars[i * 2 + 1] = hashChars[byteHex & 0x0F];
        }
        return new String(chars).toLowerCase();
    }


}
