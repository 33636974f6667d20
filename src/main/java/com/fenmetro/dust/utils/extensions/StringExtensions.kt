/*
 * Helpers hex-encode bytes, hash strings with SHA-256 and convert bytes to and from Base64 without
 * line breaks.
 */
package com.fenmetro.dust.utils.extensions

import android.util.Base64
import java.security.MessageDigest

/**
 * Negative bytes print unsigned, so [0x0a, -1] gives "0aff".
 */
fun ByteArray.toHex(): String = joinToString(separator = "") { eachByte -> "%02x".format(eachByte) }
/**
 * Kotlin's toByteArray uses UTF-8, and the digest is always 32 bytes.
 */
fun String.sha256(): ByteArray = this.toByteArray().let {
    MessageDigest.getInstance("SHA-256").digest(it)
}

fun ByteArray.e2eeEncode(): String = Base64.encodeToString(this, Base64.NO_WRAP)
fun String.e2eeDecode(): ByteArray = Base64.decode(this, Base64.NO_WRAP)
