/*
 * Unchecked exception carrying a reason string, visible only inside this module.
 */
package dust.domain

internal class MSocketBadRequest(reason: String) : RuntimeException(reason)
