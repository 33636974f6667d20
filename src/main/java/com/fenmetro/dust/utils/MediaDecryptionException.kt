/*
 * Unchecked exception for media decryption failures, built from a cause or a message.
 */
package com.fenmetro.dust.utils

internal class MediaDecryptionException : RuntimeException {
    constructor(s: Exception) : super(s)
    constructor(s: String) : super(s)

}
