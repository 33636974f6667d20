/*
 * Runs once the recipient key lookup yields a value; it marks the message read, then branches on
 * whether the message carries media.
 */
package app.chat

import com.fenmetro.dust.model.Message
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Stores [message] and encrypts it with the recipient's public key once that key is known.
 */
internal class SendWithKeyAction(
    private val chat: ChatRepository,
    private val message: Message,
) : (String?) -> Unit {

    override fun invoke(recipientPublicKey: String?) {
        chat.markReadDefault(message)
        if (message.isMediaMessage) {
            chat.saveMessage(message)
            // Media is stored through saveMessage first, then encrypted and sent on the io
            // scheduler; a null key throws here after that save.
            chat.encryptAndSend(message, recipientPublicKey!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        } else {
            chat.saveMessageEncrypted(message, recipientPublicKey!!)
        }
    }
}
