/*
 * An internal unchecked exception that carries only a message.
 */
package dust.app

internal class NavigationError(message: String) : RuntimeException(message)
