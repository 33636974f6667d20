/*
 * Declares a string store of delivery receipt statuses keyed by address.
 */
package dust.e2ee.storage

interface ReceiptStoragePort {

    fun get(address: String): String?

    fun put(address: String, deliveryReceiptStatus: String): Boolean

    fun contains(address: String): Boolean

    fun remove(address: String)
}
