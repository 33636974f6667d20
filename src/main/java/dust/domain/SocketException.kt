/*
 * Unchecked exception that carries only a message and is visible within the module.
 */
package dust.domain

internal class SocketException(message: String) : RuntimeException(message)
