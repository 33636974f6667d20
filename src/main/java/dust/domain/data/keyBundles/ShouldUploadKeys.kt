/*
 * Wraps a single flag saying whether keys should be uploaded.
 */
package dust.domain.data.keyBundles

data class ShouldUploadKeys(
    val shouldUpload: Boolean,
) {
    override fun toString(): String {
        return "shouldUpload: $shouldUpload"
    }
}
