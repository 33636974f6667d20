/*
 * Mutable media descriptor; id is its only non-nullable property, and content, encryptedAESKey and
 * thumbnailMetadata default to null when omitted.
 */
package dust.domain.data

data class MediaMetadata(var metadata: PayloadMetadata?, var id: String, var ref: String?, var mimeType: String?,
                         var content: String? = null, var encryptedAESKey: String? = null, var thumbnailMetadata:ThumbnailMetadata? = null
)
