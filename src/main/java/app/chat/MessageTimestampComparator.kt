/*
 * Orders messages by their ts in ascending order using compareValues.
 */
package app.chat

import com.fenmetro.dust.model.Message

class MessageTimestampComparator : Comparator<Message> {
    override fun compare(a: Message, b: Message): Int {
        return compareValues(a.ts, b.ts)
    }
}
