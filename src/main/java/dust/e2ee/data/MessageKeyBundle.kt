/*
 * Lists a device's message keys as strings alongside its identifiers.
 */
package dust.e2ee.data

class MessageKeyBundle(
    val uniqueIdentifier: String,
    val deviceIdentifier: String,
    val messageKeys: Array<String>
)
