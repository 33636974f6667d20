/*
 * Exposes the message key upload count taken from remote configuration.
 */
package dust.e2ee.config

interface RemoteConfigPort {
    val messageKeyUploadCount: Int
}
