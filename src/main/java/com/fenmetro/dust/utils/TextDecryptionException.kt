/*
 * Unchecked exception for text decryption failures, built from a cause or message.
 */
package com.fenmetro.dust.utils

class TextDecryptionException: RuntimeException {
    constructor(s: Exception) : super(s)
    constructor(s: String) : super(s)
}
