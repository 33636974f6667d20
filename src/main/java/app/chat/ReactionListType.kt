package app.chat

import com.fenmetro.dust.model.Reaction
import com.google.gson.reflect.TypeToken

/**
 * Binds TypeToken to the nullable List<Reaction?>? type argument.
 */
class ReactionListType internal constructor() : TypeToken<List<Reaction?>?>()
