/*
 * Room type converters that store Conversation.Type as its enum ordinal and read it back.
 */
package dust.domain.data.converters

import androidx.room.TypeConverter
import dust.domain.data.Conversation

class ConversationConverter {
    @TypeConverter
    fun toType(status: Int): Conversation.Type {
        // Only the Default ordinal maps to Default; any other number, even an unknown one, becomes
        // Group.
        return if (status == Conversation.Type.Default.ordinal)
            Conversation.Type.Default
        else {
            Conversation.Type.Group
        }
    }

    @TypeConverter
    fun toInteger(status: Conversation.Type): Int {
        // Stored values follow the enum's declaration order, so reordering its constants changes
        // what saved rows mean.
        return status.ordinal
    }
}
