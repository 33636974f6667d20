package dust.domain.repositories

import dust.domain.data.Message

import kotlin.comparisons.compareValues

// Orders messages by timestamp, oldest first
class MessageTsComparator<T> : Comparator<T?> {
    /**
     * Both arguments must be non-null Messages, otherwise the cast throws.
     */
    override fun compare(p0: T?, p1: T?): Int {
        return compareValues((p0 as Message).ts, (p1 as Message).ts)
    }
}
