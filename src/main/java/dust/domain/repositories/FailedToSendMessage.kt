/*
 * Exception for a message that could not be sent, with optional cause.
 */
package dust.domain.repositories

class FailedToSendMessage(message: String, cause: Throwable = RuntimeException()) : RuntimeException(message, cause)
