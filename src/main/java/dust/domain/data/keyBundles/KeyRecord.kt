/*
 * Holds a key value together with its identifier.
 */
package dust.domain.data.keyBundles

data class KeyRecord(
    val id: String,
    val key: String,
) {
    override fun toString(): String {
        return "id: $id key: $key"
    }
}
