/*
 * Wraps a list of watchdog entries as one breach result.
 */
package dust.domain.data

data class BreachedWebsiteResult(
    val breaches: List<WatchdogEntry>
)
