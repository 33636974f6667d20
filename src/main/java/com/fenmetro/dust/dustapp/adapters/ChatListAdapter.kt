/*
 * Shows a paged list of chats: PagedListAdapter fills rows as pages load and uses diffCallback to
 * decide which rows changed. Binding is done by ChatListViewHolder, which also receives the click
 * listener. Rows for blocked chats and for chats not yet loaded are hidden.
 */
package com.fenmetro.dust.dustapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.adapters.holders.ChatListViewHolder

import dust.domain.data.Chat
import dust.domain.repositories.MediaRepository

class ChatListAdapter(
        private val mediaRepository: MediaRepository,
        private val clickListener: ViewHolderClickListener) : PagedListAdapter<Chat, ChatListViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: ChatListViewHolder, position: Int) {
        // getItem returns null for placeholders that have not loaded. Neither those nor blocked
        // chats are bound; their row is hidden.
        if (getItem(position)?.isBlocked == false) {
            holder.itemView.visibility = View.VISIBLE
            // getItem is called a second time here, and the let binds only when that call returns
            // a chat.
            getItem(position)?.let {
                holder.bind(it, mediaRepository)
            }
        } else {
            holder.itemView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatListViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.listitem_chat, parent, false)
        return ChatListViewHolder(view, clickListener)
    }

    companion object {
        /**
         * A chat is the same row when its conversationId matches, so paging updates keep the row
         * in place.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Chat>() {

            override fun areItemsTheSame(oldItem: Chat, newItem: Chat): Boolean {
                return oldItem.conversationId == newItem.conversationId
            }

            override fun areContentsTheSame(oldItem: Chat, newItem: Chat): Boolean {
                // Only updatedDate and count decide whether a row is redrawn. A chat whose other
                // fields change while both of these stay equal keeps its old contents on screen.
                return oldItem.updatedDate == newItem.updatedDate && oldItem.count == newItem.count
            }
        }
    }

    interface ViewHolderClickListener {
        fun onAvatarClick(conversation: Chat)

        fun onChatClick(conversation: Chat)

    }
}
