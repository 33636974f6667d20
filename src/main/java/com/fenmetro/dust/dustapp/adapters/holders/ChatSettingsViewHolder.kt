/*
 * Binds one row of a chat's settings list from a participant wrapper. A wrapper with a user shows
 * that user's avatar and name, and one without a user turns the row into a leave button. Any tap
 * on the row hands the bound wrapper to the click interface.
 */
package com.fenmetro.dust.dustapp.adapters.holders

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.activities.chatsettings.ParticipantWrapper
import com.fenmetro.dust.dustapp.adapters.ChatSettingsAdapter
import com.fenmetro.dust.dustapp.widget.ChatAvatarView
import dust.domain.repositories.MediaRepository

class ChatSettingsViewHolder(v: View, private val clickListener: ChatSettingsAdapter.UserClickInterface) : RecyclerView.ViewHolder(v) {
    private val dialogAvatar = v.findViewById<ChatAvatarView>(R.id.profile_pic)
    private val dialogName = v.findViewById<TextView>(R.id.dialogName)
    private val btnLeave = v.findViewById<TextView>(R.id.btn_leave)
    private val userContainer = v.findViewById<RelativeLayout>(R.id.userContainer)
    /**
     * Set by bind and read by the click handler installed in init, so bind must run before the row
     * can be tapped.
     */
    private lateinit var wrapper: ParticipantWrapper

    init {
        v.setOnClickListener {
            clickListener.onUserClick(wrapper)
        }
    }

    fun bind(wrapper: ParticipantWrapper, mediaRepository: MediaRepository) {
        this.wrapper = wrapper
        wrapper.user?.let { user ->
            userContainer.visibility = View.VISIBLE
            btnLeave.visibility = View.GONE
            dialogAvatar.showAvatar(user.id, mediaRepository)
            dialogName.text = user.username
        } ?: kotlin.run {
            userContainer.visibility = View.GONE
            btnLeave.visibility = View.VISIBLE
        }
    }
}
