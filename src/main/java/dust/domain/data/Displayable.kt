/*
 * Contract for items that expose a display name and a string id.
 */
package dust.domain.data

interface Displayable {
    val displayName: String
    val id: String
}
