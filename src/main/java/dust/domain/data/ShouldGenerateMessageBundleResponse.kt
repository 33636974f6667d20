/*
 * Carries a single mutable flag telling whether an upload should happen.
 */
package dust.domain.data

class ShouldGenerateMessageBundleResponse(var shouldUpload: Boolean)
