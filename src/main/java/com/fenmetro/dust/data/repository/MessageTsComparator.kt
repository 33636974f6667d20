/*
 * Orders messages by ascending ts; ties compare equal, so stable sorts keep input order.
 */
package com.fenmetro.dust.data.repository

import com.fenmetro.dust.model.Message

class MessageTsComparator : Comparator<Message> {

    override fun compare(o: Message, o1: Message) =
        compareValues(o.ts, o1.ts)
}
