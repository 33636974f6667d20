/*
 * Unchecked exception that carries a message and the underlying cause.
 */
package dust.domain.repositories

class NoKeyBundleForUser(message: String, cause: Throwable) : RuntimeException(message, cause)
