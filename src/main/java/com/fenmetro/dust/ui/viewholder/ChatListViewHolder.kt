/*
 * Binds a chat summary row and turns the chat's last update time into a relative-age label. bind
 * fills the avatar, title, unread dot and age text, then installs row and avatar listeners that
 * forward the chat to the adapter's click interface. timeFrom runs only inside bind, so the label
 * refreshes only when the row is rebound.
 */
package com.fenmetro.dust.ui.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.ui.adapter.ChatListAdapter
import com.fenmetro.dust.ui.view.ChatAvatarView

import java.util.Calendar

class ChatListViewHolder(private val v: View, private val clickListener: ChatListAdapter.ViewHolderClickListener) : RecyclerView.ViewHolder(v) {

  companion object {
    /**
     * Millisecond spans; ONE_DAY is 86,400,000, which still fits in an Int.
     */
    private val ONE_MINUTE = 60000
    private val ONE_HOUR = ONE_MINUTE * 60
    private val ONE_DAY = ONE_HOUR * 24
  }

  private val avatarView: ChatAvatarView = v.findViewById(R.id.profile_pic_container)
  private val dialogName: TextView = v.findViewById(R.id.dialogName)
  private val conversationSubText: TextView = v.findViewById(R.id.conversation_subtext)
  private val newMessageIndicator: View = v.findViewById(R.id.new_message_indicator)

  fun bind(chat: Chat, mediaRepository: MediaRepository) {
    avatarView.showAvatar(chat, mediaRepository, false)
    dialogName.text = chat.title
    // INVISIBLE rather than GONE keeps the dot's space, so the title does not shift when the count
    // drops to zero or below.
    newMessageIndicator.visibility = if (chat.count > 0) View.VISIBLE else  View.INVISIBLE
    conversationSubText.text = timeFrom(chat, itemView.context)
    v.setOnClickListener {
      clickListener.onChatClick(chat)
    }
    avatarView.setAvatarClickListener {
      clickListener.onAvatarClick(chat)
    }
  }

  private fun timeFrom(chat: Chat, context: Context): String {
    val now = Calendar.getInstance().timeInMillis
    // An updatedDate ahead of the device clock gives a negative span, which falls into the
    // just-now branch.
    val timeSinceLastMessage = now - chat.updatedDate
    return when {
      timeSinceLastMessage < ONE_MINUTE     -> context.getString(R.string.just_now)
      timeSinceLastMessage < ONE_MINUTE * 2 -> context.getString(R.string.one_minute_ago)
      // Integer division truncates: 150,000 ms misses the first two bounds and reads as 2 minutes.
      timeSinceLastMessage < ONE_HOUR       -> context.getString(R.string.n_minutes_ago, (timeSinceLastMessage / ONE_MINUTE.toLong()))
      timeSinceLastMessage < ONE_HOUR * 2   -> context.getString(R.string.one_hour_ago)
      timeSinceLastMessage < ONE_DAY        -> context.getString(R.string.n_hours_ago, (timeSinceLastMessage / ONE_HOUR.toLong()))
      timeSinceLastMessage < ONE_DAY * 2    -> context.getString(R.string.one_day_ago)
      else                                  -> context.getString(R.string.n_days_ago, (timeSinceLastMessage / ONE_DAY).toLong())
    }
  }
}
