/*
 * Mutable, serializable media record pairing a local File with its content string; the thumbnail
 * and error default to null.
 */
package dust.domain.data

import java.io.File
import java.io.Serializable

data class Media(
    var id: String,
    var mimeType: String,
    var content: String,
    var mediaFile: File,
    var type: String,
    var ts: Long,
    var thumbnailContent: String? = null,
    var error: Throwable? = null
) : Serializable
