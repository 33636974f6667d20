/*
 * Models one chat message as a mutable data class, keeping its status as a lowercase string that
 * the state property exposes through the State enum. The is... checks work out what kind of
 * message it is from the nullable payload and media metadata, or from the integer type compared
 * against Type ordinals. Equality and hashing use only the id and the parsed state, so two
 * messages that differ in any other field still compare equal.
 */
package com.fenmetro.dust.model

import annotations.StateLabel
import java.util.Locale

data class Message(var id: String,
                   var senderDeviceId: String,
                   var senderId: String,
                   var ts: Long,
                   var conversationId: String,
                   var recipientId: String,
                   var recipientDeviceId: String,
                   var messagePayload: Payload?,
                   var mediaMetadata: MediaMetadata?,
                   var type: Int,
                   var status: String,
                   var statuses: List<MessageStatus>?,
                   var checked: Boolean,
                   var messageType: MessageType = MessageType.MESSAGE_WITHOUT_DATE,
                   var reactions: List<Reaction>? = null) {

    /**
     * Declared in the body rather than the constructor, so it is left out of the generated copy,
     * toString and component functions.
     */
    var isLatestMessage: Boolean = false

    /**
     * Reading lowercases status with Locale.ENGLISH, so case mapping does not depend on the device
     * locale; a status matching no State name makes valueOf throw IllegalArgumentException.
     * Writing stores State.text, so assigning delivered stores "sent" and reading it back yields
     * sent.
     */
    var state: State
        get() = State.valueOf(status.lowercase(Locale.ENGLISH))
        set(state) {
            status = state.text
        }

    fun isOutgoingMessage(ownId: String?): Boolean {
        return senderId == ownId
    }

    /**
     * type holds a Type ordinal, so reordering the Type entries changes what each stored number
     * means.
     */
    fun isScreenshotMessage(): Boolean =
            type == Type.Screenshot.ordinal

    fun isSystemMessage(): Boolean =
            type == Type.System.ordinal

    /**
     * Deleted messages count as text even when the payload or its content is null.
     */
    fun isTextMessage(): Boolean =
            messagePayload?.content != null || state == State.deleted

    /**
     * Matches any MIME type starting with "video", such as "video/mp4"; missing metadata or a
     * missing MIME type gives false.
     */
    fun isVideoMessage(): Boolean =
            mediaMetadata?.mimeType?.startsWith("video") ?: false

    fun isDeletedMessage(): Boolean =
            state == State.deleted
    fun isMediaMessage(): Boolean =
            mediaMetadata != null

    fun thumbnailDownloaded(): Boolean {
        return mediaMetadata?.thumbnailMetadata?.content != null
    }

    fun isEncryptedMedia(): Boolean =
            mediaMetadata?.metadata?.isEncrypted ?: false

    fun isEncryptedText(): Boolean =
            messagePayload?.metadata?.isEncrypted ?: false

    enum class Type {
        Default,
        System,
        Screenshot,
        Unsupported
    }

    enum class State(private val stateText: String) {
        @StateLabel("Sending")
        sending("sending"),

        @StateLabel("Sent")
        sent("sent"),

        @StateLabel("Read")
        read("read"),

        @StateLabel("Delivered")
        delivered("delivered"),

        @StateLabel("Deleted")
        deleted("deleted"),

        @StateLabel("Delete_failed")
        delete_failed("delete_failed"),

        @StateLabel("Failed")
        failed("failed"),

        @StateLabel("Hidden")
        hidden("hidden"),

        @StateLabel("Dusted")
        dusted("dusted"),

        @StateLabel("Media_load")
        media_load("media_load"),

        @StateLabel("Media_error")
        media_error("media_error");

        /**
         * Reports delivered as "sent" and every other state by its own text; delivered.toString()
         * is the enum name "delivered", which equals its stateText.
         */
        val text: String
            get() {
                return if (stateText == delivered.toString()) {
                    sent.toString()
                } else stateText
            }

        /**
         * Stamps the status with the given account and the current wall-clock time in
         * milliseconds.
         */
        fun provideMessageStatus(accountId: String): MessageStatus {
            return MessageStatus(accountId, System.currentTimeMillis(), this)
        }
    }

    /**
     * Goes through the state getter, so an unparseable status makes hashing throw, and changing id
     * or status changes the hash.
     */
    override fun hashCode(): Int {
        return id.hashCode() * 31 + state.hashCode()
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is Message) return false
        return id == obj.id && obj.state == state
    }
}
