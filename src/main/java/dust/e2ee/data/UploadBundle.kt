/*
 * Attaches an account identifier to the key bundle that belongs to that account.
 */
package dust.e2ee.data

class UploadBundle(
    val accountId: String,
    val e2eeKeyBundle: E2EEKeyBundle
)
