/*
 * Mutable, serializable chat row whose identity is its conversationId alone.
 */
package dust.domain.data

import java.io.Serializable

data class Chat(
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
    var subtitle: String = "",
    var isBlocked: Boolean = false,
) : Serializable {
    /**
     * Equality ignores every field except conversationId, so a chat whose count, title or other
     * fields change still matches its earlier copy in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is Chat) return false
        return other.conversationId == conversationId
    }

    /**
     * Hashes only conversationId, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return conversationId.hashCode()
    }

    /**
     * Leaves subtitle and isBlocked out of the printed form.
     */
    override fun toString(): String {
        return "Chat(" +
                "conversationId='$conversationId', " +
                "accountId='$accountId', " +
                "title='$title', " +
                "photoURL='$photoURL', " +
                "muted=$muted, " +
                "count=$count, " +
                "updatedDate=$updatedDate, " +
                "type=$type, " +
                "otherAccountId=$otherAccountId, " +
                "missedMessage=$missedMessage" +
                ")"
    }
}
