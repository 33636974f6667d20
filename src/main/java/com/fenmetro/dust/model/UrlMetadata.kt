/*
 * Only link is required; title, description and image default to null.
 */
package com.fenmetro.dust.model

data class UrlMetadata (
    val link: String,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null
)
