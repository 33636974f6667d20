/*
 * Wraps one Media value as its only field, so equality compares just that media.
 */
package com.fenmetro.dust.model

data class DownloadMedia(
    val media: Media
)
