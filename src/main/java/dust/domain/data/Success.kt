/*
 * Holds a single mutable boolean reporting whether an operation succeeded.
 */
package dust.domain.data

class Success(var success: Boolean)
