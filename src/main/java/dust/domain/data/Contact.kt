/*
 * Serializable contact that search and display code can use. Its equality depends on id and
 * contactName, while its ordering depends on id alone.
 */
package dust.domain.data

import java.io.Serializable

data class Contact(
    override var id: String,
    var contactId: String? = null,
    var username: String? = null,
    var photoURL: String? = null,
    var phoneNumber: String? = null,
    var contactName: String? = null,
) : Serializable, Searchable, Comparable<Contact>, Displayable {

    /**
     * Throws if username is null, so read it only for contacts that have a username.
     */
    override val username_: String get() = username!!
    override val photoURL_: String? get() = photoURL

    /**
     * Equal contacts return 0. Otherwise contacts are ordered by id, so two contacts with the same
     * id but different contactName also compare as 0.
     */
    override fun compareTo(other: Contact): Int {
        return if (this == other) {
            0
        } else {
            id.compareTo(other.id)
        }
    }

    /**
     * Gives the username, or an empty string when it is null.
     */
    override val displayName: String get() {
        return if (username != null) {
            username ?: ""
        } else {
            ""
        }
    }


    override fun toString(): String {
        return "Contact{" +
                "username='" + username + '\'' +
                ", contactId='" + contactId + '\'' +
                ", id='" + id + '\'' +
                '}'
    }

    /**
     * Two contacts are equal only when both id and contactName match. Username and photo are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is Contact) return false

        if (other.id != id) return false
        if (other.contactName != contactName) return false

        return true
    }

    /**
     * Combines the same two fields that equals checks, with contactName null counting as 0.
     */
    override fun hashCode(): Int {
        return 31 * id.hashCode() + (contactName?.hashCode() ?: 0)
    }
}
