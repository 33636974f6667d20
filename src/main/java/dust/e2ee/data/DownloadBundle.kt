/*
 * Groups one device's identifiers with its public identity key and message key.
 */
package dust.e2ee.data

class DownloadBundle(
    val uniqueIdentifier: String,
    val deviceIdentifier: String,
    val publicIdentityKey: String,
    val messageKey: String
)
