/*
 * Represents a contact that can be searched, sorted, displayed and saved with Java serialization.
 * Equality and hashing use only id and contactName, while ordering uses id alone, so contacts with
 * the same id sort as equal even when their names differ.
 */
package com.fenmetro.dust.model

import java.io.Serializable

data class Contact(
        override var id: String,
        var contactId: String? = null,
        var username: String? = null,
        var photoURL: String? = null,
        var phoneNumber: String? = null,
        var contactName: String? = null
) : Serializable, Searchable, Comparable<Contact>, Displayable {

    /**
     * Throws a NullPointerException when username is null, so callers of username_ need a contact
     * whose username is set.
     */
    override val username_: String
        get() = username!!

    override val photoURL_: String?
        get() = photoURL

    /**
     * Hashes the same fields that equals compares: id and contactName.
     */
    override fun hashCode(): Int {
        // For example, id "a" (hash 97) with a null contactName gives 31 * 97 + 0 = 3007.
        return 31 * id.hashCode() + (contactName?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other !is Contact) {
            return false
        }

        if (other.id != id) {
            return false
        }

        if (other.contactName != contactName) {
            return false
        }

        return true
    }

    override fun toString(): String {
        return "Contact{" +
                "username='" + username + '\''.toString() +
                ", contactId='" + contactId + '\''.toString() +
                ", id='" + id + '\''.toString() +
                '}'.toString()
    }

    override fun compareTo(other: Contact): Int {
        return if (this == other) 0 else this.id.compareTo(other.id)
    }

    override val displayName: String
        get() = username ?: ""
}
