package app.chat

import com.fenmetro.dust.model.Message
import com.google.gson.reflect.TypeToken

/**
 * Binds TypeToken to the nullable List<Message?>? type argument.
 */
class MessageListType internal constructor() : TypeToken<List<Message?>?>()
