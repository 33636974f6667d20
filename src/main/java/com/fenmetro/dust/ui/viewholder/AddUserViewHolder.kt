/*
 * Binds one add-user row: the avatar and display name come from the wrapped displayable. The
 * isNewUser flag decides whether the dismiss icon shows and whether the row takes clicks, and a
 * click passes the displayable to the supplied callback.
 */
package com.fenmetro.dust.ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.model.Displayable
import com.fenmetro.dust.ui.adapter.AddUserDisplayable
import com.fenmetro.dust.ui.view.ChatAvatarView

class AddUserViewHolder(private val v: View, private val clickListener: (Displayable) -> Unit) : RecyclerView.ViewHolder(v) {

  private val profilePic = v.findViewById<ChatAvatarView>(R.id.profile_pic)
  private val profileTitle = v.findViewById<TextView>(R.id.profile_title)
  private val addUserDismissButton = v.findViewById<ImageView>(R.id.add_user_dismiss)

  fun bind(addUserDisplayable: AddUserDisplayable, mediaRepository: MediaRepository) {
    profilePic.showAvatar(addUserDisplayable.displayable.id, mediaRepository)
    profileTitle.text = addUserDisplayable.displayable.displayName

    if (addUserDisplayable.isNewUser) {
      addUserDismissButton.visibility = View.VISIBLE
      v.isClickable = true
    } else {
      addUserDismissButton.visibility = View.GONE
      v.isClickable = false
    }

    // A new listener is set on every bind, so a recycled row reports the displayable it now shows.
    v.setOnClickListener {
      clickListener.invoke(addUserDisplayable.displayable)
    }
    // Reapplied after setOnClickListener, because Android marks a view clickable when a listener
    // is set; without this, a row that is not new would still respond to taps.
    v.isClickable = addUserDisplayable.isNewUser
  }
}
