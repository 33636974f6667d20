/*
 * Lists a chat's participants as ParticipantWrapper rows, each bound by ChatSettingsViewHolder
 * with the media repository and the click listener. setData replaces the whole list and redraws
 * every row.
 */
package com.fenmetro.dust.dustapp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.activities.chatsettings.ParticipantWrapper
import com.fenmetro.dust.dustapp.adapters.holders.ChatSettingsViewHolder

import dust.domain.repositories.MediaRepository

class ChatSettingsAdapter(
        private val mediaRepository: MediaRepository,
        private val clickListener: UserClickInterface) : RecyclerView.Adapter<ChatSettingsViewHolder>() {

    /**
     * Public and mutable; changing it outside setData does not notify the RecyclerView, so the
     * screen can fall out of step until a notify call is made.
     */
    var users: MutableList<ParticipantWrapper> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): ChatSettingsViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.listitem_chat_setting, parent, false)
        return ChatSettingsViewHolder(view, clickListener)
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: ChatSettingsViewHolder, position: Int) {
        holder.bind(users[position], mediaRepository)
    }

    fun setData(list: List<ParticipantWrapper>){
        users.clear()
        users.addAll(list)
        // Redraws all rows with no diffing, which is why it is enough after replacing the list.
        notifyDataSetChanged()
    }

    interface UserClickInterface {
        fun onUserClick(model: ParticipantWrapper)
    }

}
