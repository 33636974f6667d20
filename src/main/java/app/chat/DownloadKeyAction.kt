package app.chat

import app.util.decryptMedia
import com.fenmetro.dust.model.DownloadMedia
import com.fenmetro.dust.model.Message

/**
 * Decrypts the downloaded media with the given identity key and returns its cached local path.
 */
internal class DownloadKeyAction(
    private val message: Message,
    private val chat: ChatRepository,
    private val media: DownloadMedia,
) : (String) -> String? {

    override fun invoke(identityKey: String): String? {
        // setLocalPath below reads the metadata content only after decryptMedia has run.
        decryptMedia(message, chat.e2eeManager, identityKey, media.media.content)
        chat.mediaRepository.setLocalPath(
            message.mediaMetadata?.id,
            message.mediaMetadata?.content,
            message.isVideoMessage,
        )
        // The path is read back from the repository rather than computed here.
        return chat.mediaRepository.getLocalPath(message.mediaMetadata?.id)
    }
}
