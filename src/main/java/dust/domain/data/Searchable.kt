/*
 * Contract for searchable entries: a required username_ and a nullable photoURL_.
 */
package dust.domain.data

interface Searchable {
    val photoURL_: String?
    val username_: String
}
