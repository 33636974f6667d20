/*
 * Groups a sender account and device with either a text payload or media metadata for one message.
 * Each secondary constructor sets the other field to null; a bare null third argument matches
 * both, so callers must pass a typed value. equals and hashCode compare all four fields, nulls
 * included.
 */
package com.fenmetro.dust.model

data class MessageBundle(val accountId: String,
                         val deviceId: String,
                         val messagePayload: Payload?,
                         val mediaMetadata: MediaMetadata?) {
    constructor(accountId: String,
                deviceId: String,
                payload: Payload?) : this(accountId,
            deviceId,
            payload,
            null)

    constructor(accountId: String,
                deviceId: String,
                metadata: MediaMetadata?) : this(accountId,
            deviceId,
            null,
            metadata)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageBundle) return false
        if (accountId != other.accountId) return false
        if (deviceId != other.deviceId) return false
        if (messagePayload != other.messagePayload) return false
        if (mediaMetadata != other.mediaMetadata) return false
        return true
    }

    override fun hashCode(): Int {
        var result = accountId.hashCode()
        result = 31 * result + deviceId.hashCode()
        // A null payload or null metadata contributes 0 at its step.
        result = 31 * result + (messagePayload?.hashCode() ?: 0)
        result = 31 * result + (mediaMetadata?.hashCode() ?: 0)
        return result
    }

}
