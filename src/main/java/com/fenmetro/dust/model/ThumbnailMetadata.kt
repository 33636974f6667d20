package com.fenmetro.dust.model

data class ThumbnailMetadata (
    val id: String,
    val ref: String,
    val mimeType: String? = null,
    var content: String? = null
)
