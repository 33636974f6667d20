/*
 * Models a chat message whose status string and deletion timestamp together yield its State, with
 * derived flags classing it as system, screenshot, media, text, video or encrypted. The State enum
 * maps Gson names to lowercase texts that the state setter writes back into status. Equality rests
 * on id alone.
 */
package dust.domain.data

import com.google.gson.annotations.SerializedName
import java.util.Locale
import java.util.Objects

data class Message(
        var id: String,
        var senderDeviceId: String,
        var senderId: String,
        var ts: Long,
        var deletedDate: Long,
        var conversationId: String,
        var recipientId: String,
        var recipientDeviceId: String,
        var messagePayload: MessagePayload?,
        var mediaMetadata: MediaMetadata?,
        var type: Int,
        var status: String,
        var statuses: MutableList<MessageStatus> = ArrayList(),
        var checked: Boolean,
        var messageType: MessageType? = MessageType.MESSAGE_WITHOUT_DATE
) {

    /**
     * Declared in the body, so copy() and toString() leave it out; a copy starts with false.
     */
    var isLatestMessage: Boolean = false

    /**
     * type holds a Type ordinal, so reordering Type changes which stored values count as system or
     * screenshot.
     */
    val isSystemMessage: Boolean
        get() = type == Type.System.ordinal

    val isScreenshotMessage: Boolean
        get() = type == Type.Screenshot.ordinal

    val isMediaMessage: Boolean
        get() = mediaMetadata != null

    var state: State
        get() {
            // Any nonzero deletedDate wins over status, e.g. status "read" with deletedDate 5
            // gives deleted.
            return if (deletedDate != 0L) {
                State.deleted
            } else {
                // status must match a constant name ignoring case, e.g. "Read" gives read; other
                // text makes valueOf throw IllegalArgumentException.
                State.valueOf(status.toLowerCase(Locale.ENGLISH))
            }
        }
        set(state) {
            // Setting delivered leaves status "sent", so the getter then returns sent.
            status = state.text
        }

    val isTextMessage: Boolean
        get() = messagePayload?.content != null || state == State.deleted

    val isEncryptedText: Boolean
        get() = messagePayload != null && messagePayload!!.metadata != null && messagePayload!!.metadata!!.isEncrypted

    val isEncryptedMedia: Boolean
        get() = mediaMetadata != null && mediaMetadata!!.metadata != null && mediaMetadata!!.metadata!!.isEncrypted

    fun isOutgoingMessage(accountId: String?): Boolean {
        return senderId == accountId
    }

    fun isDeletedMessage(): Boolean {
        return state == State.deleted
    }

    val isVideoMessage: Boolean
        get() = mediaMetadata != null && mediaMetadata!!.mimeType != null && mediaMetadata!!.mimeType!!.contains("video")

    fun thumbnailDownloaded(): Boolean {
        return mediaMetadata != null && mediaMetadata!!.thumbnailMetadata != null && mediaMetadata!!.thumbnailMetadata!!.content != null
    }

    enum class Type {
        Default,
        System,
        Screenshot,
        Unsupported
    }

    /**
     * Only id is compared, so copies differing in status or payload are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is Message && other.id == id
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    enum class State(private val stateText: String) {
        /**
         * SerializedName lets Gson read and write capitalized forms such as "Delete_failed".
         */
        @SerializedName("Sending")sending("sending"),
        @SerializedName("Sent") sent("sent"),
        @SerializedName("Read") read("read"),
        @SerializedName("Delivered") delivered("delivered"),
        @SerializedName("Deleted") deleted("deleted"),
        @SerializedName("Delete_failed") delete_failed("delete_failed"),
        @SerializedName("Failed") failed("failed"),
        @SerializedName("Hidden") hidden("hidden"),
        @SerializedName("Dusted") dusted("dusted"),
        @SerializedName("Media_load") media_load("media_load"),
        @SerializedName("Media_error") media_error("media_error");

        // A delivered state is stored as sent
        val text: String
            get() = if (stateText == delivered.toString()) sent.toString() else stateText

        /**
         * Stamps this state for accountId with the current time in milliseconds.
         */
        fun provideMessageStatus(accountId: String): MessageStatus {
            return MessageStatus(accountId, System.currentTimeMillis(), this)
        }
    }
}
