/*
 * Shows a chat's avatar in one of two stacked containers: a one-to-one chat or a bare user id
 * fills the circular image from the media repository, while a group chat gets a drawn first
 * character of its title. Each show method sets both containers' visibility first, so only one of
 * them is visible at a time. A click on the outer container runs avatarClickListener.
 */
package com.fenmetro.dust.dustapp.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.mikhaellopez.circularimageview.CircularImageView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustcore.utils.helpers.getFirstCharacter
import dust.domain.data.Chat
import dust.domain.data.Conversation
import dust.domain.repositories.MediaRepository
import java.lang.ref.WeakReference

class ChatAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle){
    val view: View
    private val avatar: ImageView
    private val avatarGroup: ImageView
    private val avatarDefaultContainer: RelativeLayout
    private val avatarGroupContainer: RelativeLayout
    private val avatarContainerParent: RelativeLayout

    var avatarClickListener: (() -> Unit)? = null
        set(value) {
            // Assigning the listener installs a click handler on the outer container; assigning
            // null leaves a handler there that does nothing when clicked.
            avatarContainerParent.setOnClickListener { value?.invoke() }
            field = value
        }

    init {
        // Inflates with attach set to true, so the containers below are found inside this view;
        // every show method relies on these fields being set here.
        view = LayoutInflater.from(context).inflate(R.layout.item_chat_avatar, this, true)
        avatar = view.findViewById<CircularImageView>(R.id.dialogAvatar)
        avatarGroup = view.findViewById<CircularImageView>(R.id.avatar_group)
        avatarDefaultContainer = view.findViewById(R.id.avatar_container_default)
        avatarGroupContainer = view.findViewById(R.id.avatar_container_group)
        avatarContainerParent = view.findViewById(R.id.avatar_container_main)
    }

    fun showAvatar(chat: Chat, mediaRepository: MediaRepository, blur: Boolean){
        // Types other than Group and Default change nothing, so the view keeps whatever it showed
        // before.
        when(chat.type){
            Conversation.Type.Group -> showGroupAvatar(chat)
            Conversation.Type.Default -> showDefaultAvatar(chat, mediaRepository, blur)
            else -> {}
        }
    }

    fun showAvatar(userId: String?, mediaRepository: MediaRepository){
        avatarDefaultContainer.visibility = View.VISIBLE
        avatarGroupContainer.visibility = View.GONE
        // The image view is handed over as a WeakReference, and the themed profilePic attribute is
        // resolved to a resource and passed along; unlike the Chat overload, no blur flag is
        // given.
        mediaRepository.loadUserImage(userId,WeakReference(avatar), getResFromAttr(context, R.attr.profilePic))
    }

    private fun showDefaultAvatar(chat: Chat, mediaRepository: MediaRepository, blur: Boolean){
        avatarDefaultContainer.visibility = View.VISIBLE
        avatarGroupContainer.visibility = View.GONE
        // Loads the other participant's image and passes the blur flag through.
        mediaRepository.loadUserImage(chat.otherAccountId,WeakReference(avatar), getResFromAttr(context, R.attr.profilePic), blur)
    }

    private fun showGroupAvatar(chat: Chat){
        avatarDefaultContainer.visibility = View.GONE
        avatarGroupContainer.visibility = View.VISIBLE

        // 50 dp converted to pixels for both sides of the drawn image; at density 2.0 this is 100
        // px.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, view.context.resources.displayMetrics).toInt()
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, view.context.resources.displayMetrics).toInt()
        // Sp units follow the user's font scale, so at a scaled density of 2.0 the 30 sp text is
        // 60 px.
        val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30f, view.context.resources.displayMetrics)
        val textColor = ContextCompat.getColor(view.context, com.stfalcon.chatkit.R.color.black)
        val bgColor = ContextCompat.getColor(view.context, com.stfalcon.chatkit.R.color.gray)
        // The !! throws if the font cannot be resolved.
        val textStyle = ResourcesCompat.getFont(context, R.font.recklesstrial_medium_)!!

        // A blank title draws nothing, so avatarGroup keeps whatever image it held before, such as
        // an earlier group's letter.
        if (!chat.title.isBlank())
            drawText(avatarGroup, getFirstCharacter(chat.title), size,  height,
                textSize, textColor,textStyle, bgColor)
    }
}
