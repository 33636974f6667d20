/*
 * Room converter that stores Conversation.Type as its ordinal.
 */
package com.fenmetro.dust.data.converter

import androidx.room.TypeConverter
import com.fenmetro.dust.model.Conversation

class ConversationConverter {

    /**
     * Only Default's ordinal maps back to Default; any other integer becomes Group, and reordering
     * the enum changes what stored rows mean.
     */
    @TypeConverter
    fun toType(status: Int): Conversation.Type = if (status == Conversation.Type.Default.ordinal) Conversation.Type.Default else Conversation.Type.Group

    @TypeConverter
    fun toInteger(status: Conversation.Type): Int = status.ordinal

}
