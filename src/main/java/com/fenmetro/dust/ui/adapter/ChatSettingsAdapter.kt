/*
 * Lists chat participants as listitem_chat_setting rows, each bound by ChatSettingsViewHolder with
 * the MediaRepository and the UserClickInterface passed through. setData replaces the contents of
 * users in place and refreshes every row at once, without diffing.
 */
package com.fenmetro.dust.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.model.ParticipantWrapper
import com.fenmetro.dust.ui.viewholder.ChatSettingsViewHolder

class ChatSettingsAdapter(
    private val mediaRepository: MediaRepository,
    private val clickListener: UserClickInterface
) : RecyclerView.Adapter<ChatSettingsViewHolder>() {
    /**
     * Public and mutable, so code that edits it directly must notify the adapter itself. setData
     * does this for its own changes.
     */
    var users: MutableList<ParticipantWrapper> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): ChatSettingsViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.listitem_chat_setting, parent, false)
        return ChatSettingsViewHolder(view, clickListener)
    }

    override fun getItemCount() = users.size

    override fun onBindViewHolder(holder: ChatSettingsViewHolder, position: Int) {
        holder.bind(users[position], mediaRepository)
    }

    fun setData(list: List<ParticipantWrapper>) {
        this.users.apply {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }

    interface UserClickInterface {
        fun onUserClick(model: ParticipantWrapper)
    }
}
