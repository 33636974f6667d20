/*
 * Pairs a path string with a value of type Type.
 */
package dust.domain.data

data class GalleryItem(val path: String, val type: Type)
