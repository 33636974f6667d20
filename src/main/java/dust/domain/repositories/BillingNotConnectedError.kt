/*
 * Runtime exception carrying a billing not-connected message, visible only inside the module.
 */
package dust.domain.repositories

internal class BillingNotConnectedError(error: String) : RuntimeException(error)
