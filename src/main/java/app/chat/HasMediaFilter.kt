/*
 * Predicate that is true only when a message's mediaMetadata is non-null.
 */
package app.chat

import com.fenmetro.dust.model.Message

internal object HasMediaFilter : (Message) -> Boolean {
    override fun invoke(message: Message): Boolean {
        return message.mediaMetadata != null
    }
}
