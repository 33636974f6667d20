/*
 * Identifies a session by a user identifier and a device identifier.
 */
package dust.e2ee

data class SessionIdentifier(
    val userIdentifier: String,
    val deviceIdentifier: String,
)
