/*
 * Mutable holder of registration state; every field is nullable, and only registered lacks a
 * default, so callers must pass it.
 */
package dust.domain.data

data class WatchdogRegistration(
      var registered: Boolean?,
      var email: String? = null,
      var purchaseDate: Long? = null,
      var expirationDate: Long? = null,
      var cancellationDate: Long? = null,
      var subscriptionId: String? = null,
      var playStorePurchased: Boolean? = false
)
