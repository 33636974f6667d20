/*
 * Binds one user row showing an avatar and a display name. For new users it also shows a dismiss
 * button and makes the row tappable, passing the user to the click lambda.
 */
package com.fenmetro.dust.dustapp.adapters.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.adapters.AddUserDisplayable
import com.fenmetro.dust.dustapp.widget.ChatAvatarView
import dust.domain.data.Displayable
import dust.domain.repositories.MediaRepository

class AddUserViewHolder(v: View, private val clickListener: (user: Displayable) -> Unit) : RecyclerView.ViewHolder(v) {
    private val profilePic: ChatAvatarView = v.findViewById(R.id.profile_pic)
    private val profileTitle: TextView = v.findViewById(R.id.profile_title)
    private val addUserDismissButton: ImageView = v.findViewById(R.id.add_user_dismiss)
    private val view = v

    fun bind(addUserDisplayable: AddUserDisplayable, mediaRepository: MediaRepository) {
        profilePic.showAvatar(addUserDisplayable.displayable.id, mediaRepository)
        profileTitle.text = addUserDisplayable.displayable.displayName
        if (addUserDisplayable.isNewUser) {
            addUserDismissButton.visibility = View.VISIBLE
            view.isClickable = true
        } else {
            addUserDismissButton.visibility = View.GONE
            view.isClickable = false
        }
        // Set on every bind, so a recycled view reports the user it now shows.
        view.setOnClickListener { clickListener(addUserDisplayable.displayable) }
        // Must come after setOnClickListener, which makes a view clickable by itself. This puts
        // back the value taken from isNewUser, so rows that are not new ignore taps.
        view.isClickable = addUserDisplayable.isNewUser
    }
}
