/*
 * Represents a participant keyed by a BaseDTO id, with a mutable username and an optional photo
 * URL that starts as null.
 */
package dust.domain.data

open class Participant(id: String, var username: String): BaseDTO(id), Displayable {

    var photoURL: String? = null
    /**
     * This is open so subclasses can supply another name, and displayName follows it because it
     * reads name.
     */
    open val name: String
        get() = username
    override val displayName: String
        get() = name

    override fun toString(): String {
        return "Participant{" +
                "id='" + id + '\''.toString() +
                ", username='" + username + '\''.toString() +
                ", photoURL" + photoURL + '\''.toString() +
                '}'.toString()
    }
}
