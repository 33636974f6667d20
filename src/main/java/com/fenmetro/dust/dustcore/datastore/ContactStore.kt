/*
 * Holds contacts ordered by a case-insensitive name comparator, plus a status map, and supports
 * replacing, updating, adding absent contacts, lookup by id and clearing.
 */
package com.fenmetro.dust.dustcore.datastore

import com.fenmetro.dust.dustcore.components.RASortedArrayList

import dust.domain.data.Contact

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContactStore @Inject constructor() {

    /**
     * Lowercases both names with Locale.ROOT before comparing, so "Alice" sorts before "bob"
     * ("alice" < "bob"); a null contact or name throws.
     */
    private val contactComparator: Comparator<Contact> = Comparator { o1, o2 ->
        o1!!.contactName!!.toLowerCase(Locale.ROOT).compareTo(o2!!.contactName!!.toLowerCase(Locale.ROOT))
    }

    val contacts: RASortedArrayList<Contact> = RASortedArrayList(100, contactComparator)

    private val userStatus: MutableMap<String, String> = HashMap()

    val count: Int
        get() {
            return contacts.count()
        }

    val dustContacts: List<Contact>
        get() {
            val list = ArrayList<Contact>(contacts.size)
            for (contact in contacts) {
            }
            return list
        }

    val phoneContacts: List<Contact>
        get() {
            val list = ArrayList<Contact>(contacts.size)
            for (contact in contacts) {
            }
            return list
        }

    fun resetContacts(newContacts: List<Contact>) {
        contacts.clear()
        contacts.addAll(newContacts)
    }

    /**
     * The new contact is added even when oldContact was not in the list.
     */
    fun updateContact(oldContact: Contact, newContact: Contact) {
        contacts.remove(oldContact)
        contacts.add(newContact)
    }

    /**
     * Each item is checked against the list as it grows, so equal entries later in newContacts are
     * skipped too.
     */
    fun addContacts(newContacts: List<Contact>) {
        newContacts.forEach {
            if (!contacts.contains(it)) {
                contacts.add(it)
            }
        }
    }

    /**
     * Returns the contact with the given id, or null if there is none
     *
     * @return Contact
     */
    fun getPhoneContact(contactId: String?): Contact? {
        // First match wins; a null contactId matches a contact whose contactId is null.
        return contacts.find {
            it.contactId == contactId
        }
    }

    fun clear() {
        contacts.clear()
        userStatus.clear()
    }
}
