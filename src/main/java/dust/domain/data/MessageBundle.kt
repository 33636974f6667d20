/*
 * Carries an account and device with a text payload or media metadata; each secondary constructor
 * sets the other field to null.
 */
package dust.domain.data

data class MessageBundle(
        val accountId: String,
        val deviceId: String,
        val messagePayload: MessagePayload?,
        val mediaMetadata: MediaMetadata?
) {

    constructor(accountId: String,
                deviceId: String,
                messagePayload: MessagePayload?): this(accountId, deviceId, messagePayload, null)

    constructor(accountId: String,
                deviceId: String,
                mediaMetadata: MediaMetadata?): this(accountId, deviceId, null, mediaMetadata)
}
