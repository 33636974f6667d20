/*
 * Pairs an email with subscription data; os defaults to ANDROID_OS when omitted.
 */
package dust.domain.data

data class RegisterForWatchdogBody(
    val email: String,
    val subscriptionData: WatchdogSubscriptionData,
    val os: Int = ANDROID_OS
)
