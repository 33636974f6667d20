package app.chat

import com.fenmetro.dust.model.Message

/**
 * Binds u8.a_2 to the nullable List<Message?>? type argument.
 */
class MessageListType internal constructor() : u8.a_2<List<Message?>?>()
