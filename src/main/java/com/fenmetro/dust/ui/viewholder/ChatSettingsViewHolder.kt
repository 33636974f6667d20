/*
 * Binds one participant row of the chat settings list. A wrapper with a user shows that user's
 * avatar and name, while a wrapper without one shows only the leave button. A single click
 * listener, set in init, reports whichever wrapper bind stored last.
 */
package com.fenmetro.dust.ui.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.model.ParticipantWrapper
import com.fenmetro.dust.ui.adapter.ChatSettingsAdapter
import com.fenmetro.dust.ui.view.ChatAvatarView

class ChatSettingsViewHolder(private val v : View, private val clickListener: ChatSettingsAdapter.UserClickInterface) : RecyclerView.ViewHolder(v) {

  private val dialogAvatar = v.findViewById<ChatAvatarView>(R.id.profile_pic)
  private val dialogName = v.findViewById<TextView>(R.id.dialogName)
  private val btnLEave = v.findViewById<TextView>(R.id.btn_leave)
  private val userContainer = v.findViewById<RelativeLayout>(R.id.userContainer)
  /**
   * Read by the click listener, so bind must run before the row can be clicked, or the lateinit
   * access throws.
   */
  private lateinit var wrapper: ParticipantWrapper

  init {
    v.setOnClickListener {
      clickListener.onUserClick(wrapper)
    }
  }

  fun bind(wrapper: ParticipantWrapper, mediaRepository: MediaRepository) {
    this.wrapper = wrapper
    val user = wrapper.user
    if (user != null) {
      userContainer.visibility = View.VISIBLE
      btnLEave.visibility = View.GONE
      dialogAvatar.showAvatar(user.id, mediaRepository)
      dialogName.text = user.username
    } else {
      userContainer.visibility = View.GONE
      btnLEave.visibility = View.VISIBLE
    }
  }
}
