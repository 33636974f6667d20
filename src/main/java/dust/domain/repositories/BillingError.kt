/*
 * Runtime exception carrying a billing failure message, visible only inside the module.
 */
package dust.domain.repositories

internal class BillingError(error: String) : RuntimeException(error)
