/*
 * Single-field data class wrapping one Media value.
 */
package dust.domain.data

data class DownloadMedia(
    val media: Media
)
