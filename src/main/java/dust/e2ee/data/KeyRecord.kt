/*
 * Pairs an identifier with a key held in string form.
 */
package dust.e2ee.data

class KeyRecord(
    val id: String,
    val key: String
)
