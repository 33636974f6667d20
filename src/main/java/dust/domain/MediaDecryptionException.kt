/*
 * Unchecked module-internal exception that wraps either a cause or a reason message.
 */
package dust.domain

internal class MediaDecryptionException : RuntimeException {
    constructor(exception: Exception) : super(exception)
    constructor(reason: String) : super(reason)
}
