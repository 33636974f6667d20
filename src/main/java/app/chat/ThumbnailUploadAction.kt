/*
 * Mutates the shared metadata once both uploads have answered, then records cache entries for the
 * media and thumbnail ids and returns the same message instance.
 */
package app.chat

import app.e2ee.EncryptedBlob
import com.fenmetro.dust.model.MediaMetadata
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.model.PayloadMetadata
import com.fenmetro.dust.model.ThumbnailMetadata
import com.fenmetro.dust.model.UploadMediaResponse

/**
 * Fills in [metadata] from the uploaded media and its uploaded thumbnail, then updates the cached paths.
 */
internal class ThumbnailUploadAction(
    private val metadata: MediaMetadata,
    private val response: UploadMediaResponse,
    private val encryptedBlob: EncryptedBlob,
    private val chat: ChatRepository,
    private val message: Message,
) : (UploadMediaResponse) -> Message {

    override fun invoke(thumbnailResponse: UploadMediaResponse): Message {
        // Media fields come from the first upload's response, not from thumbnailResponse.
        metadata.ref = response.mediaRef
        metadata.mimeType = response.mimeType
        metadata.id = response.id
        metadata.encryptedAESKey = encryptedBlob.encryptedKey
        metadata.metadata = PayloadMetadata(false, false, encryptedBlob.size)
        // Thumbnail id, ref and mime type are replaced, but the existing thumbnail content is
        // kept.
        metadata.thumbnailMetadata = ThumbnailMetadata(
            thumbnailResponse.id,
            thumbnailResponse.mediaRef,
            thumbnailResponse.mimeType,
            metadata.thumbnailMetadata?.content,
        )
        // This runs after metadata.id was reassigned above, so the cache entry is keyed by the
        // server id.
        chat.mediaRepository.setLocalPath(metadata.id, metadata.content, true)
        chat.mediaRepository.updateMedia(thumbnailResponse.id, metadata.thumbnailMetadata?.content)
        return message
    }
}
