/*
 * Represents a search hit that satisfies both Searchable and Displayable by exposing its private
 * username and photoURL through the underscored properties.
 */
package dust.domain.data

class SearchUser(
        id: String,
        private val username: String,
        private val photoURL: String,
) : BaseDTO(id), Searchable, Displayable {

    override val username_: String
        get() = username

    /**
     * Searchable declares photoURL_ as String?, and Kotlin lets a val override narrow it to
     * non-null String.
     */
    override val photoURL_: String
        get() = photoURL

    /**
     * This reads through username_, so it always equals username.
     */
    override val displayName: String
        get() = username_

    override fun toString(): String {
        return "SearchUser{" +
                "username='" + username + '\''.toString() +
                ", id='" + id + '\''.toString() +
                ", photoURL='" + photoURL + '\''.toString() +
                '}'.toString()
    }
}
