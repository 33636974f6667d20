/*
 * Immutable blast record with optional text, URL metadata and media, plus blaster and original
 * blaster details.
 */
package com.fenmetro.dust.model

data class Blast(
    var id: String,
    val text: String? = null,
    val urls: List<UrlMetadata>? = null,
    val mediaRef: String? = null,
    val blasterId: String,
    val originalBlasterId: String,
    val isReported: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
    val blasterUsername: String,
    val blasterProfilePicture: String? = null,
    val originalBlasterUsername: String,
    val originalBlasterProfilePicture: String? = null,
)
