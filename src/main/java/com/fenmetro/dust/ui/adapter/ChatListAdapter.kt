/*
 * Pages Chat items into listitem_chat rows and leaves the binding to ChatListViewHolder, together
 * with the MediaRepository and the click listener. Updated pages are compared with diffCallback.
 * Rows match by conversationId and count as unchanged while updatedDate and count are both equal.
 */
package com.fenmetro.dust.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.model.Chat
import com.fenmetro.dust.ui.viewholder.ChatListViewHolder

class ChatListAdapter(
    private val mediaRepository: MediaRepository,
    private val clickListener: ViewHolderClickListener
) : PagedListAdapter<Chat, ChatListViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.listitem_chat, parent, false)
        return ChatListViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(holder: ChatListViewHolder, position: Int) {
        // getItem can return null for a placeholder while a page loads. Only loaded, unblocked
        // chats are bound; the row of any other is hidden.
        if (getItem(position)?.isBlocked == false) {
            holder.itemView.visibility = View.VISIBLE
            holder.bind(getItem(position)!!, mediaRepository)
        } else {
            holder.itemView.visibility = View.GONE
        }
    }

    interface ViewHolderClickListener {
        fun onAvatarClick(conversation: Chat)
        fun onChatClick(conversation: Chat)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<Chat>() {
            override fun areItemsTheSame(oldItem: Chat, newItem: Chat): Boolean =
                oldItem.conversationId == newItem.conversationId

            // Other fields are not compared. For example, a chat with the same updatedDate and
            // count but a changed name is treated as unchanged and is not rebound.
            override fun areContentsTheSame(oldItem: Chat, newItem: Chat): Boolean =
                oldItem.updatedDate == newItem.updatedDate && oldItem.count == newItem.count
        }
    }
}
