package dust.domain.data

/**
 * ThumbnailMetadata defines metadata for a thumbnail.
 */
data class ThumbnailMetadata(
    val id: String,
    val ref: String,
    val mimeType: String? = null,
    var content: String? = null)
