package app.chat

import app.analytics.MessageDecryptor.decryptMediaMessage as decryptMedia
import com.fenmetro.dust.model.DownloadMedia
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.utils.extensions.accept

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

        // Videos are cached under the thumbnail id, matching what MediaDownloadMapper downloads:
        // the thumbnail's content as it is, which MessageSaveHandler shows again. Other media are
        // cached as a file, as ChatRepository.downloadMediaFor does, which the opened media reads.
        if (message.isVideoMessage()) {
            val thumbId = message.mediaMetadata?.thumbnailMetadata?.id
            val path = message.mediaMetadata?.thumbnailMetadata?.content
            chat.mediaRepository.setLocalPath(thumbId, path, false)
        } else {
            val id = message.mediaMetadata?.id
            val fallback = message.mediaMetadata?.content
            chat.mediaRepository.setLocalPath(id, fallback, true)
        }

        // indexOf returns -1 when the message is absent, and a null message list throws here.
        chat.getSelectedIndexLive().accept(chat.getMessagesLive().value!!.indexOf(message))
    }
}
