/*
 * Holds four mutable string fields, all non-null, so each must be supplied when an instance is
 * built.
 */
package dust.domain.data

data class UploadMediaResponse(
    var mediaRef: String,
    var id: String,
    var mimeType: String,
    var conversationId: String
)
