/*
 * Wraps the number of breached websites in a single result.
 */
package dust.domain.data

data class BreachedWebsiteCountResult(
    val breachedWebsiteCount: Int
)
