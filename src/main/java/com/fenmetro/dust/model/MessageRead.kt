/*
 * Records a read-state update for one message in one conversation of an account, with the state
 * kept as a raw string. equals and hashCode cover all four fields, the same as the generated data
 * class versions would, so state strings differing only in case are unequal.
 */
package com.fenmetro.dust.model

data class MessageRead(val accountId: String,
                       val conversationId: String,
                       val messageId: String,
                       val state: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageRead) return false
        if (accountId != other.accountId) return false
        if (conversationId != other.conversationId) return false
        if (messageId != other.messageId) return false
        if (state != other.state) return false
        return true
    }

    override fun hashCode(): Int {
        var result = accountId.hashCode()
        result = 31 * result + conversationId.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }
}
