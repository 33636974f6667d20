/*
 * Unchecked exception built either from a message or with a wrapped exception as its cause.
 */
package dust.domain

internal class TextDecryptionException : RuntimeException {
    @SuppressWarnings("unused")
    constructor(msg: Exception) : super(msg)
    constructor(message: String) : super(message)
}
