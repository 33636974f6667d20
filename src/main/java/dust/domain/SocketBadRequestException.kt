/*
 * Unchecked exception carrying a message, visible only inside this module.
 */
package dust.domain

internal class SocketBadRequestException(message: String) : RuntimeException(message)
