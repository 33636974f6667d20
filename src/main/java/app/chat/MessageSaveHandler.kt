package app.chat

import app.ui.fireAndForget
import app.ui.notifyItemChanged
import app.util.decryptMessage
import app.util.decryptReactions
import com.fenmetro.dust.model.Message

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

        if (message.isMediaMessage) {
            // Videos look up their cached thumbnail, while other media look up the main file.
            val localPath: String? = if (message.isVideoMessage) {
                chat.mediaRepository.getLocalPath(message.mediaMetadata?.thumbnailMetadata?.id)
            } else {
                chat.mediaRepository.getLocalPath(message.mediaMetadata?.id)
            }

            if (localPath != null) {
                if (message.isVideoMessage) {
                    message.mediaMetadata?.thumbnailMetadata?.content = localPath
                } else {
                    message.mediaMetadata?.content = localPath
                }
                notifyItemChanged(
                    chat.getSelectedIndexState(),
                    chat.getMessagesStateValue().value!!.indexOf(message),
                )
            } else {
                // On a cache miss the result of encryptAndSend is not awaited here.
                fireAndForget(chat.encryptAndSend(message, recipientPublicKey!!))
            }
        } else {
            decryptMessage(message, chat.e2eeManager, recipientPublicKey!!)
        }

        val reactions = message.reactions
        if (reactions != null && reactions.isNotEmpty()) {
            // Reactions need the key too, so a null key throws here even for cached media.
            decryptReactions(message, chat.e2eeManager, recipientPublicKey!!)
        }
        chat.markReadDefault(message)
    }
}
