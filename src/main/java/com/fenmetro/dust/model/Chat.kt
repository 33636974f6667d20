/*
 * Serializable chat summary whose mutable fields can change in place while its identity stays tied
 * to conversationId.
 */
package com.fenmetro.dust.model

import java.io.Serializable

data class Chat
constructor(
    val conversationId: String,
    var accountId: String = "",
    var title: String = "",
    var photoURL: String? = "",
    var muted: Boolean = false,
    var count: Int = 0,
    var updatedDate: Long = 0,
    var type: Conversation.Type = Conversation.Type.Default,
    var otherAccountId: String? = null,
    var missedMessage: Boolean = false,
    var subtitle: String? = "",
    var isBlocked: Boolean = false,
) : Serializable {
    // Two chats with the same conversationId are equal even if their title, count or other fields
    // differ.
    override fun equals(other: Any?): Boolean {
        return other != null && other is Chat && other.conversationId == conversationId
    }

    // Hashes conversationId alone so it stays consistent with equals.
    override fun hashCode(): Int {
        return conversationId.hashCode()
    }

    // subtitle and isBlocked are left out of this string.
    override fun toString(): String {
        return "Chat(conversationId='$conversationId', accountId='$accountId', title='$title', photoURL='$photoURL', muted=$muted, count=$count, updatedDate=$updatedDate, type=$type, otherAccountId=$otherAccountId, missedMessage=$missedMessage)"
    }
}
