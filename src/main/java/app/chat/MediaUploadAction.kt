/*
 * Chains a second upload after the media upload: it sends uploadRequest, then passes the media
 * response and the second upload's response to ThumbnailUploadAction, which fills in the metadata.
 */
package app.chat

import app.e2ee.EncryptedBlob
import com.fenmetro.dust.model.MediaMetadata
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.model.UploadMediaResponse
import io.reactivex.SingleSource
import okhttp3.MultipartBody

/**
 * After the media itself is uploaded, uploads its thumbnail and completes the metadata.
 */
internal class MediaUploadAction(
    private val chat: ChatRepository,
    private val uploadRequest: MultipartBody,
    private val metadata: MediaMetadata,
    private val encryptedBlob: EncryptedBlob,
    private val message: Message,
) : (UploadMediaResponse) -> SingleSource<Message> {

    override fun invoke(mediaResponse: UploadMediaResponse): SingleSource<Message> {
        // The response of this upload becomes ThumbnailUploadAction's thumbnailResponse, so
        // uploadRequest has to carry the thumbnail.
        return chat.apiPort.uploadMedia(uploadRequest).map(ThumbnailUploadAction(
            metadata = metadata,
            response = mediaResponse,
            encryptedBlob = encryptedBlob,
            chat = chat,
            message = message,
        ))
    }
}
