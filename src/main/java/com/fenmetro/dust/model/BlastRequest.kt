/*
 * Holds blast text with optional URL metadata; urls defaults to null.
 */
package com.fenmetro.dust.model

data class BlastRequest(
    val text: String,
    val urls: List<UrlMetadata>? = null,
)
