/*
 * Serializable conversation whose identity is its conversationId. Lists of conversations sort
 * newest first by updatedDate. toChat copies a conversation into the lighter Chat model.
 */
package dust.domain.data

import java.io.Serializable

open class Conversation(
    val conversationId: String,
    val accountId: String,

    val title: String,
    var photoURL: String,
    val isMuted: Boolean,
    var count: Int,
    var updatedDate: Long,
    val type: Type,

    var otherAccountId: String?,

    var missedMessage: Boolean,

    var subtitle: String,
) : BaseDTO(conversationId), Serializable, Comparable<Conversation> {

    /**
     * Starts empty. It is not filled from the constructor.
     */
    var participants: List<Participant> = emptyList()

    /**
     * Compares the other's date to this one, so the order is descending. For example, with dates
     * 200 and 100, 100.compareTo(200) is -1, which puts the newer conversation first.
     */
    override fun compareTo(other: Conversation): Int {
        return other.updatedDate.compareTo(updatedDate)
    }

    enum class Type { Default, Group }

    override fun toString(): String {
        return "Conversation{" +
                "id='" + id + '\'' +
                ", conversationId='" + conversationId + '\'' +
                ", title='" + title + '\'' +
                ", isMuted=" + isMuted +
                ", count=" + count +
                ", updatedDate=" + updatedDate +
                ", type=" + type +
                ", photoURL='" + photoURL + '\'' +
                ", accountId='" + accountId + '\'' +
                ", otherAccountId='" + otherAccountId + '\'' +
                ", participants=" + participants +
                '}'
    }


    /**
     * Two conversations are equal only when their conversationId matches, whatever their counts or
     * dates are.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Conversation) return false
        return this.conversationId == other.conversationId
    }

    override fun hashCode(): Int {
        return this.conversationId.hashCode()
    }
}

/**
 * Copies the fields by position, with isMuted becoming muted. isBlocked is left at its default of
 * false.
 */
fun Conversation.toChat(): Chat {
    return Chat(
        conversationId,
        accountId,
        title,
        photoURL,
        isMuted,
        count,
        updatedDate,
        type,
        otherAccountId,
        missedMessage,
        subtitle
    )
}
