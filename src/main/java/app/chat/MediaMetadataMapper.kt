/*
 * Maps a message to its mediaMetadata, giving null when it has none.
 */
package app.chat

import com.fenmetro.dust.model.MediaMetadata
import com.fenmetro.dust.model.Message

internal object MediaMetadataMapper : (Message) -> MediaMetadata? {
    override fun invoke(message: Message): MediaMetadata? {
        return message.mediaMetadata
    }
}
