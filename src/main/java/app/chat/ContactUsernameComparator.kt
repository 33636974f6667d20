/*
 * Orders contacts by their usernames' natural order, using compareValues.
 */
package app.chat

import com.fenmetro.dust.model.Contact

class ContactUsernameComparator : Comparator<Contact> {

    override fun compare(first: Contact, second: Contact) = compareValues(first.username, second.username)

}
