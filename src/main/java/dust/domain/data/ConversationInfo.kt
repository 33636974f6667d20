/*
 * Holds a conversation's id, its creator and its admin and participant lists, with the id passed
 * to BaseDTO. Serializable lets instances travel as serialized objects.
 */
package dust.domain.data

import java.io.Serializable

class ConversationInfo(
    id: String,
    val creator: String,
    val admins: List<Participant>,
    val participants: List<Participant>
) : BaseDTO(id), Serializable {

    /**
     * Builds a readable string of all four fields, with each list printed by its own toString.
     */
    override fun toString(): String {
        return "ConversationInfo{" +
                "id='" + id + '\'' +
                "creator='" + creator + '\'' +
                ", admins=" + admins +
                ", participants=" + participants +
                '}'
    }
}
