/*
 * Immutable record of a purchase token, package name and subscription id, all required non-null.
 */
package dust.domain.data

data class WatchdogSubscriptionData(
      val purchaseToken: String,
      val packageName: String,
      val subscriptionId: String
)
