/*
 * Full-screen media states: hidden, loading, a message's nullable content and MIME type, or a
 * preview from an Android Uri.
 */
package com.fenmetro.dust.dustapp.activities.conversations

import android.net.Uri

sealed class FullImageState {
    object Invisible : FullImageState()
    data class MediaMessage(val content: String?, val mimeType: String?) : FullImageState()
    data class ImagePreview(val uri: Uri) : FullImageState()
    object Loading : FullImageState()
}
