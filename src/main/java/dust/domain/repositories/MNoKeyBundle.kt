/*
 * Exception that wraps a cause under the name MNoKeyBundle.
 */
package dust.domain.repositories

class MNoKeyBundle(cause: Throwable) : RuntimeException(cause)
