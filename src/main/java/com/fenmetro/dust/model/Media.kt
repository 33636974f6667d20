/*
 * Mutable, Serializable record of one media item: its file, content strings, type, timestamp,
 * optional thumbnail and any captured error.
 */
package com.fenmetro.dust.model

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
