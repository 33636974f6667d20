/*
 * Gives a response's matched contacts as an Iterable, which loadContacts passes to
 * flatMapIterable.
 */
package app.chat

import com.fenmetro.dust.model.Contact
import com.fenmetro.dust.model.MatchedContacts

class MatchedContactsMapper {
    companion object {
        fun getMatchedIterable(matchedContacts: MatchedContacts): Iterable<Contact> = matchedContacts.matched
    }
}
