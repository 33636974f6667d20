package app.chat

import app.analytics.MessageDecryptor.decryptReaction
import app.analytics.MessageDecryptor.decryptTextMessage as decryptMessage
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.utils.extensions.accept
import com.fenmetro.dust.utils.extensions.e2eeEncode
import com.fenmetro.dust.utils.extensions.ioSubscribe as fireAndForget
import java.io.File

/**
 * Adds [message] to [list]; media is taken from the local cache when present, otherwise processed again.
 */
internal class MessageSaveHandler(
    private val list: MutableList<Message>,
    private val message: Message,
    private val chat: ChatRepository,
) : (String?) -> Unit {

    override fun invoke(recipientPublicKey: String?) {
        // Added first, so the message stays listed even if a later step throws.
        list.add(message)

        if (message.isMediaMessage()) {
            // Videos look up their cached thumbnail, while other media look up the main file.
            val localPath: String? = if (message.isVideoMessage()) {
                chat.mediaRepository.getLocalPath(message.mediaMetadata?.thumbnailMetadata?.id)
            } else {
                chat.mediaRepository.getLocalPath(message.mediaMetadata?.id)
            }

            if (localPath != null) {
                if (message.isVideoMessage()) {
                    message.mediaMetadata?.thumbnailMetadata?.content = localPath
                } else {
                    // Other media are cached as a file; the row reads the content as its data.
                    message.mediaMetadata?.content = File(localPath).readBytes().e2eeEncode()
                }
                chat.getSelectedIndexLive().accept(chat.getMessagesLive().value!!.indexOf(message))
            } else {
                // On a cache miss the result of encryptAndSend is not awaited here.
                chat.encryptAndSend(message, recipientPublicKey!!).fireAndForget()
            }
        } else {
            decryptMessage(message, chat.e2eeManager, recipientPublicKey!!)
        }

        val reactions = message.reactions
        if (reactions != null && reactions.isNotEmpty()) {
            // Each reaction is verified with the identity key of the device that sent it, as
            // ChatRepository.observeReaction does; a sender whose key is not loaded stays empty.
            reactions.forEach { reaction ->
                chat.recipientKeys[reaction.senderDeviceId]?.publicIdentityKey?.let { decryptReaction(reaction, chat.e2eeManager, it) }
            }
        }
        chat.markRead(message)
    }
}
