/*
 * Thrown when the bottom nav layout gives no valid tab index.
 */
package dust.ui.navigation

class InvalidIndexException(message: String) : Exception(message)
