package app.chat

import app.ui.notifyItemChanged
import app.util.decryptMedia
import com.fenmetro.dust.model.DownloadMedia
import com.fenmetro.dust.model.Message

internal class MediaDownloadHandler(
    private val message: Message,
    private val chat: ChatRepository,
    private val userKey: String,
) : (DownloadMedia) -> Unit {

    override fun invoke(media: DownloadMedia) {
        afterKeyFetched(media, userKey)
    }

    private fun afterKeyFetched(media: DownloadMedia, userKey: String) {
        decryptMedia(message, chat.e2eeManager, userKey, media.media.content)

        // Videos are cached under the thumbnail id, matching what MediaDownloadMapper downloads.
        if (message.isVideoMessage) {
            val thumbId = message.mediaMetadata?.thumbnailMetadata?.id
            val path = message.mediaMetadata?.thumbnailMetadata?.content
            chat.mediaRepository.updateMedia(thumbId, path)
        } else {
            val id = message.mediaMetadata?.id
            val fallback = message.mediaMetadata?.content
            chat.mediaRepository.updateMedia(id, fallback)
        }

        // indexOf returns -1 when the message is absent, and a null message list throws here.
        notifyItemChanged(
            chat.getSelectedIndexState(),
            chat.getMessagesStateValue().value!!.indexOf(message),
        )
    }
}
