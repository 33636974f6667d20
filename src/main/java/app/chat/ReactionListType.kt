package app.chat

import com.fenmetro.dust.model.Reaction

/**
 * Binds u8.a_2 to the nullable List<Reaction?>? type argument.
 */
class ReactionListType internal constructor() : u8.a_2<List<Reaction?>?>()
