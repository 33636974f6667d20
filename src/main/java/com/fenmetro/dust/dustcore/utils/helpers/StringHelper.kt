/*
 * Top-level string helpers for Base64 encoding and decoding without line breaks, for taking the
 * first displayable character of a name, and for pulling web addresses out of free text.
 */
package com.fenmetro.dust.dustcore.utils.helpers

import android.net.Uri
import android.util.Base64
import java.nio.charset.StandardCharsets

fun getBase64String(data: ByteArray): String {
    var finalByte = Base64.encode(data, Base64.NO_WRAP)
    return String(finalByte, StandardCharsets.UTF_8)
}

fun String.encodeStringBase64(): String {
    // toByteArray encodes as UTF-8, which matches the UTF-8 decoding in decodeStringBase64, so the
    // two round-trip.
    return Base64.encodeToString(this.toByteArray(), Base64.NO_WRAP)
}

fun String.decodeStringBase64(): String {
    val finalByte = Base64.decode(this, Base64.NO_WRAP)
    return String(finalByte, StandardCharsets.UTF_8)
}

/**
 * When either of the first two chars is part of a surrogate pair, both are returned unchanged so
 * the pair is not split; otherwise the first char is capitalized. An empty string throws from
 * first().
 */
fun String.getFirstCharacter(): String {
    if (this.length > 1) {
        var first2Letters = this.substring(0, 2)
        // Any supplementary code point (surrogate pair), e.g. an emoji, spans two chars
        var regex = Regex("[\ud800\udc00-\udbff\udfff]")
        if (regex.containsMatchIn(first2Letters))
            return this.substring(0, 2)
    }
    return this.first().toString().capitalize()
}

fun String.getUrls(): List<String> {
    val regex = "https?://(?:www\\.|(?!www))[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|www\\.[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|https?://(?:www\\.|(?!www))[a-zA-Z0-9]+\\.[^\\s]{2,}|www\\.[a-zA-Z0-9]+\\.[^\\s]{2,}"
    // Matching ignores case; only the scheme is lowercased, so paths and queries keep their casing.
    val matchResult = Regex(regex, RegexOption.IGNORE_CASE).findAll(this)
    return matchResult.map { Uri.parse(it.value).normalizeScheme().toString() }.toList()
}
