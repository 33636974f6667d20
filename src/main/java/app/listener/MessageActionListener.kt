package app.listener

import android.view.View
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.model.Reaction

/**
 * What a message row reports to its screen: a tap on its reactions, a long press, a tap on the
 * sender's avatar (userId), a tap on its receipt, and a tap or check on the message itself.
 */
interface MessageActionListener {
    fun onReactions(reactions: List<Reaction>)
    fun onMessageLongPress(view: View, message: Message)
    fun onLink(userId: String?)
    fun onReply(message: Message)
    fun onEdit(message: Message)
}
