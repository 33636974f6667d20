/*
 * Media metadata where only id is non-null; content, encrypted AES key and thumbnail metadata
 * default to null.
 */
package com.fenmetro.dust.model

data class MediaMetadata(
    var metadata: PayloadMetadata?,
    var id: String,
    var ref: String?,
    var mimeType: String?,
    var content: String? = null,
    var encryptedAESKey: String? = null,
    var thumbnailMetadata: ThumbnailMetadata? = null
)
