package app.chat

import com.fenmetro.dust.model.DownloadMedia
import com.fenmetro.dust.model.Message
import io.reactivex.SingleSource

/**
 * Starts the download of the message's media; for videos only the thumbnail is downloaded.
 */
internal class MediaDownloadMapper(
    private val message: Message,
    private val chat: ChatRepository,
) : (Message) -> SingleSource<DownloadMedia>? {

    /**
     * The argument is ignored; the constructor's message decides what gets downloaded.
     */
    override fun invoke(it: Message): SingleSource<DownloadMedia>? {
        val meta = message.mediaMetadata ?: return null
        var mediaId = meta.id
        // Videos without thumbnail metadata fall back to the main media id.
        if (message.isVideoMessage() && meta.thumbnailMetadata != null) {
            mediaId = meta.thumbnailMetadata!!.id
        }
        return chat.apiPort.downloadMedia(mediaId, chat.conversationId!!)
    }
}
