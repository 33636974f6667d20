/*
 * Handles a single media upload response without a thumbnail step: it copies id, ref and mime type
 * into metadata, attaches the encrypted key and size, and returns the same message instance.
 */
package app.chat

import app.e2ee.EncryptedBlob
import com.fenmetro.dust.model.MediaMetadata
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.model.PayloadMetadata
import com.fenmetro.dust.model.UploadMediaResponse

internal class UploadResultHandler(
    private val metadata: MediaMetadata,
    private val encryptedBlob: EncryptedBlob,
    private val chat: ChatRepository,
    private val message: Message,
) : (UploadMediaResponse) -> Message {

    override fun invoke(mediaResponse: UploadMediaResponse): Message {
        metadata.ref = mediaResponse.mediaRef
        metadata.mimeType = mediaResponse.mimeType
        metadata.id = mediaResponse.id
        metadata.encryptedAESKey = encryptedBlob.encryptedKey
        metadata.metadata = PayloadMetadata(false, false, encryptedBlob.size)
        // Uses the id just set from the response, so the content is stored under the
        // server-assigned id.
        chat.mediaRepository.updateMedia(metadata.id, metadata.content)
        return message
    }
}
