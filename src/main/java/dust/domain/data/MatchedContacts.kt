/*
 * Mutable holder whose cursor starts null and whose matched contact list starts empty.
 */
package dust.domain.data

class MatchedContacts {
    var cursor : String? = null
    var matched : List<Contact> = emptyList()
}
