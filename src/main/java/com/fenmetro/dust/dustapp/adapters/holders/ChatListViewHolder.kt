/*
 * Binds one chat row: an avatar, a title, an unread dot and a label telling how long ago the chat
 * was updated. Click handlers are installed once, when the holder is created. They read the chat
 * stored by the latest bind and pass it to the adapter's listener.
 */
package com.fenmetro.dust.dustapp.adapters.holders

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.adapters.ChatListAdapter
import com.fenmetro.dust.dustapp.widget.ChatAvatarView
import dust.domain.data.Chat
import dust.domain.repositories.MediaRepository
import java.util.Calendar

class ChatListViewHolder(v: View, private val clickListener: ChatListAdapter.ViewHolderClickListener)
    : RecyclerView.ViewHolder(v) {

    companion object {
        /**
         * Durations in milliseconds, compared with the gap between now and chat.updatedDate.
         */
        private const val ONE_MINUTE = 1000 * 60
        private const val ONE_HOUR = ONE_MINUTE * 60
        private const val ONE_DAY = ONE_HOUR * 24
    }

    private val avatarView = v.findViewById<ChatAvatarView>(R.id.profile_pic_container)
    private val dialogName = v.findViewById<TextView>(R.id.dialogName)
    private val conversationSubText = v.findViewById<TextView>(R.id.conversation_subtext)
    private val newMessageIndicator = v.findViewById<View>(R.id.new_message_indicator)
    /**
     * Set by bind; a click before the first bind finds it uninitialized and throws.
     */
    private lateinit var chat: Chat

    init {
        v.setOnClickListener {
            clickListener.onChatClick(chat)
        }
        avatarView.setAvatarClickListener {
            clickListener.onAvatarClick(chat)
        }
    }

    fun bind(chat: Chat, mediaRepository: MediaRepository) {
        this.chat = chat

        avatarView.showAvatar(chat, mediaRepository, false)
        dialogName.text = chat.title
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift.
        newMessageIndicator.visibility = if (chat.count > 0) View.VISIBLE else View.INVISIBLE

        conversationSubText.text = with(itemView) { timeFrom(chat, context) }
    }

    /**
     * Returns the first bucket the elapsed time falls under. For example, 150,000 ms is under one
     * hour, so it yields n_minutes_ago with 150,000 / 60,000 = 2, while 3,900,000 ms lands in
     * one_hour_ago. An updatedDate in the future gives a negative difference and so just_now.
     */
    private fun timeFrom(chat: Chat, context: Context): String {
        val currentTime = Calendar.getInstance().timeInMillis
        val difference = currentTime - chat.updatedDate
        return when {
            difference < ONE_MINUTE -> context.getString(R.string.just_now)
            difference < 2 * ONE_MINUTE -> context.getString(R.string.one_minute_ago)
            difference < ONE_HOUR -> context.getString(R.string.n_minutes_ago, difference / ONE_MINUTE)
            difference < 2 * ONE_HOUR -> context.getString(R.string.one_hour_ago)
            difference < ONE_DAY -> context.getString(R.string.n_hours_ago, difference / ONE_HOUR)
            difference < 2 * ONE_DAY -> context.getString(R.string.one_day_ago)
            else -> context.getString(R.string.n_days_ago, difference / ONE_DAY)
        }
    }
}
