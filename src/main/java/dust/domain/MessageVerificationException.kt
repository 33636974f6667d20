/*
 * Module-internal unchecked exception wrapping the cause of a failed signature check.
 */
package dust.domain

internal class MessageVerificationException(exception: Exception) : RuntimeException(exception)
