/*
 * String helpers for UTF-8 Base64 encoding and decoding without line breaks, taking a display
 * initial, and pulling web links out of free text.
 */
package com.fenmetro.dust.utils

import android.net.Uri
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.io.UnsupportedEncodingException

fun getBase64String(data: ByteArray): String {
    // NO_WRAP gives one unbroken line, matching what decodeStringBase64 expects.
    val baseData = Base64.encode(data, Base64.NO_WRAP)
    return try {
        String(baseData, StandardCharsets.UTF_8)
    } catch (e: UnsupportedEncodingException) {
        throw RuntimeException(e)
    }
}

fun String.encodeStringBase64(): String {
    return try {
        Base64.encodeToString(this.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    } catch (e: UnsupportedEncodingException) {
        throw RuntimeException(e)
    }
}

fun String.decodeStringBase64(): String {
    return String(Base64.decode(this, Base64.NO_WRAP), StandardCharsets.UTF_8)
}

fun String.getFirstCharacter(): String {
    // The regex class spans surrogate pairs, so a leading emoji or other supplementary character
    // keeps both halves; otherwise the first character is capitalized, so "anna" gives "A". An
    // empty string throws from first().
    return if (
        this.length > 1 && this.substring(0, 2).contains("[\uD800\uDC00-\uDBFF\uDFFF]".toRegex())
    ) {
        this.substring(0, 2)
    } else this.first().toString().capitalize()
}

fun String.getUrls(): List<String> {
    // Matches http or https hosts, or hosts starting with www, then a dot and at least two
    // non-space characters; a match runs to the next whitespace, so trailing punctuation like a
    // full stop stays in it.
    val regex =
        "https?://(?:www\\.|(?!www))[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|www\\.[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|https?://(?:www\\.|(?!www))[a-zA-Z0-9]+\\.[^\\s]{2,}|www\\.[a-zA-Z0-9]+\\.[^\\s]{2,}"
    // Matching ignores case; only the scheme is lowercased, so paths and queries keep their casing.
    return regex.toRegex(RegexOption.IGNORE_CASE).findAll(this).map { Uri.parse(it.value).normalizeScheme().toString() }.toList()
}
