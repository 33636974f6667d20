/*
 * Holds one breach alert for an account and email and turns its ISO 8601 timestamp into a relative
 * age label. The age buckets use fixed millisecond lengths, so months are 30 days and years 365
 * days.
 */
package dust.domain.data

class BreachAlert(
    val accountId: String,
    val email: String,
    val Title: String,
    val Description: String,
    val DataClasses: List<String>,
    val ts: String,
    val LogoPath: String,
) {
    /**
     * Subtracts the parsed ts from the current clock and picks the first bucket that fits. For
     * example, 20 days is 1,728,000,000 ms, which is below ONE_MONTH, so 1,728,000,000 / ONE_WEEK
     * = 2 gives "2 weeks ago". A timestamp in the future gives a negative age, which reads as
     * "Today".
     */
    fun age(): String {
        val age = System.currentTimeMillis() - Iso8601.toCalendar(ts).timeInMillis
        return when {
            age < ONE_DAY -> "Today"
            age < ONE_DAY * 2 -> "1 day ago"
            age < ONE_WEEK -> (age / ONE_DAY).toString() + " days ago"
            age < ONE_WEEK * 2 -> "1 week ago"
            age < ONE_MONTH -> (age / ONE_WEEK).toString() + " weeks ago"
            age < ONE_MONTH * 2 -> "1 month ago"
            age < ONE_YEAR -> (age / ONE_MONTH).toString() + " months ago"
            age < ONE_YEAR * 2 -> "1 year ago"
            else -> (age / ONE_YEAR).toString() + " years ago"
        }
    }

    var hideAge: Boolean = false

    companion object {
        /**
         * Day, week, 30-day month and 365-day year, all in milliseconds.
         */
        private const val ONE_DAY: Long = 86400000
        private const val ONE_WEEK: Long = 604800000
        private const val ONE_MONTH: Long = 2592000000L
        private const val ONE_YEAR: Long = 31536000000L
    }
}
