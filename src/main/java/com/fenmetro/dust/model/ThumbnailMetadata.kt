/*
 * Thumbnail record where id and content stay mutable and ref is fixed.
 */
package com.fenmetro.dust.model

data class ThumbnailMetadata (
    var id: String,
    val ref: String,
    val mimeType: String? = null,
    var content: String? = null
)
