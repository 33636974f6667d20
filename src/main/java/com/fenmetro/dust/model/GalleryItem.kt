/*
 * Pairs a path string with a Type value; both are required and non-null.
 */
package com.fenmetro.dust.model

data class GalleryItem(
    val path: String,
    val type: Type
)
