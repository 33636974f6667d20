/*
 * Binds an incoming image or video message into a chat list row. Each bind sets the timestamp,
 * attaches click handlers, shows the avatar in group chats and toggles the delete-mode checkbox.
 * It then decodes base64 media into the image view and sets the bubble visibility from the message
 * state and the date divider from the message type. Clicks flip the shared Message.checked flag
 * and report to MessageClickCallback. A failed media load writes media_error into the message, and
 * a later bind reads that state.
 */
package com.fenmetro.dust.ui.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mikhaellopez.circularimageview.CircularImageView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.callback.MessageClickCallback
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.model.MessageType
import com.fenmetro.dust.ui.view.MessageCheckBox
import com.fenmetro.dust.utils.getMessageExpiredTime
import com.fenmetro.dust.utils.extensions.getFormattedTimestamp
import com.fenmetro.dust.utils.extensions.getResFromAttr
import com.fenmetro.dust.utils.extensions.toSpanned

import java.lang.ref.WeakReference

/**
 * isSingle hides the avatar and skips loading the profile image.
 */
class MessageImageIncomingViewHolder(private val view: View,
                                     private val clickListener: MessageClickCallback,
                                     private val isSingle: Boolean) : RecyclerView.ViewHolder(view) {

    /**
     * Child views are looked up again on every bind. The listeners capture deleteMode at bind
     * time, so a change of mode only takes effect after a rebind.
     */
    fun bind(message: Message, deleteMode: Boolean, mediaRepository: MediaRepository, userId: String) {
        val messageBubble: RelativeLayout = view.findViewById(R.id.message_bubble)

        val timestamp: TextView = view.findViewById(R.id.message_timestamp)
        val avatar: CircularImageView = view.findViewById(R.id.messageUserAvatar)
        val img: ImageView = view.findViewById(R.id.image)
        val dustedIncomingBubble: RelativeLayout = view.findViewById(R.id.dusted_incoming_bubble)
        val dustedReceipt: TextView = view.findViewById(R.id.dusted_receipt)
        val checkBox: MessageCheckBox = view.findViewById(R.id.checkbox)
        val frameLayout = view.findViewById<FrameLayout>(R.id.time_line_container)
        val timeLineView = view.findViewById<View>(R.id.time_line_view)
        val context = view.context

        timestamp.text = message.ts.getFormattedTimestamp()

        // The latest message and a sending message show their timestamp; any other hides it.
        if (message.isLatestMessage() || message.state == Message.State.sending) {
            timestamp.visibility = View.VISIBLE
        } else {
            timestamp.visibility = View.GONE
        }

        // In delete mode, a tap on the image flips the checked flag and mirrors it in the
        // checkbox. messageClick is reported in both modes.
        img.setOnClickListener {
            if (deleteMode) {
                message.checked = !message.checked
                checkBox.isChecked = message.checked
            }

            clickListener.messageClick(message)
        }

        // Outside delete mode, a tap on the container only toggles the timestamp locally and
        // reports nothing. For example, a hidden timestamp becomes visible, and a second tap hides
        // it again.
        view.findViewById<RelativeLayout>(R.id.image_container).setOnClickListener {
            if (!deleteMode) {
                timestamp.visibility = if (timestamp.visibility == View.GONE) View.VISIBLE else View.GONE
            } else {
                message.checked = !message.checked
                checkBox.isChecked = message.checked

                clickListener.messageClick(message)
            }
        }

        // The receipt callback runs before checked is flipped, whether or not delete mode is on.
        // Returning true consumes the long press.
        view.findViewById<RelativeLayout>(R.id.image_container).setOnLongClickListener {
            clickListener.messageReceiptClick(message)
            message.checked = !message.checked
            checkBox.isChecked = message.checked

            true
        }

        // The model is flipped first and the checkbox is then set from it, so view and model stay
        // equal.
        checkBox.setOnClickListener {
            message.checked = !message.checked
            checkBox.isChecked = message.checked

            clickListener.messageClick(message)
        }

        avatar.setOnClickListener {
            clickListener.userClick(userId)
        }

        if (isSingle) {
            avatar.visibility = View.GONE
        } else {
            avatar.visibility = View.VISIBLE
        }

        if (!isSingle) {
            // A WeakReference is passed so the pending load does not pin the avatar view after the
            // row is recycled.
            mediaRepository.loadUserImage(userId, WeakReference(avatar),
                context.getResFromAttr(R.attr.profilePic), loadFromCache = true)
        }

        val resources = itemView.resources

        if (deleteMode) {
            // don't show checkboxes if already deleted messages or message is unsuccessfully deleted
            if (message.state != Message.State.deleted && message.state != Message.State.delete_failed) {
                checkBox.visibility = View.VISIBLE
            } else {
                checkBox.visibility = View.GONE
            }

            // Recycled rows must take their checkbox state from the model, not from a previous
            // binding.
            checkBox.isChecked = message.checked
        } else {
            checkBox.visibility = View.GONE
        }


        // The error icon is reset because a recycled row may still show it from another message.
        view.findViewById<ImageView>(R.id.media_error_icon).visibility = View.GONE

        // Videos display their thumbnail's base64 content, and images display their own content.
        val mediaMetadataBase64 = if (message.isVideoMessage()) {
            message.mediaMetadata?.thumbnailMetadata?.content
        } else {
            message.mediaMetadata?.content
        }

        // Media is loaded only when both the content and the mimeType are present. Otherwise the
        // progress bar and image are left as they were.
        if (mediaMetadataBase64 != null && message.mediaMetadata?.mimeType != null) {
            // This callback may run after bind has returned. Its visibility changes can then
            // override those made by the state switch below.
            mediaRepository.loadBase64Media(mediaMetadataBase64, WeakReference(img), R.color.background_black, true) { success ->
                if (success) {
                    view.findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.GONE
                    img.visibility = View.VISIBLE
                    if (message.isVideoMessage()) {
                        view.findViewById<ImageView>(R.id.play_video_icon).visibility = View.VISIBLE
                    } else {
                        view.findViewById<ImageView>(R.id.play_video_icon).visibility = View.GONE
                    }
                } else {
                    // This marks the model and shows the error icon. The media_error branch below
                    // also shows it when this state is present at bind time.
                    message.state = Message.State.media_error
                    view.findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.media_error_icon).visibility = View.VISIBLE
                }
            }
        }
        // The switch runs after the handlers are attached, so media_error can clear them. States
        // matched by else keep whatever bubble visibility the row had from its last bind.
        when (message.state) {
            Message.State.delivered -> {
                dustedIncomingBubble.visibility = View.GONE
                messageBubble.visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.media_error_icon).visibility = View.GONE
            }
            Message.State.read -> {
                messageBubble.visibility = View.VISIBLE
                dustedIncomingBubble.visibility = View.GONE
                view.findViewById<ImageView>(R.id.media_error_icon).visibility = View.GONE
            }
            Message.State.media_error -> {
                view.findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.GONE
                dustedIncomingBubble.visibility = View.GONE
                view.findViewById<RelativeLayout>(R.id.image_container).setOnClickListener(null)
                // The row's own click listener is removed as well, so an errored item reports no
                // taps through these two views.
                view.setOnClickListener(null)
                view.findViewById<ImageView>(R.id.media_error_icon).visibility = View.VISIBLE
            }
            Message.State.deleted -> {
                messageBubble.visibility = View.GONE
                dustedIncomingBubble.visibility = View.VISIBLE
                val text = resources.getString(R.string.state_deleted)
                dustedReceipt.text = text.toSpanned()
            }
            else -> {}
        }
        // MESSAGE_WITH_DATE shows the expiry text, and the less-than-one-hour variant passes
        // oneHourLess = true. MESSAGE_WITHOUT_DATE hides the divider, and any other type leaves it
        // unchanged.
        when (message.messageType) {
            MessageType.MESSAGE_WITH_DATE ->
                with(timeLineView){
                    findViewById<TextView>(R.id.tv_text).text =
                            getMessageExpiredTime(message.ts, context)
                    frameLayout.visibility = View.VISIBLE
                }
            MessageType.MESSAGE_WITH_DATE_LESS_ONE_HOUR ->
                with(timeLineView){
                    findViewById<TextView>(R.id.tv_text).text =
                            getMessageExpiredTime(message.ts, context, oneHourLess = true)
                    frameLayout.visibility = View.VISIBLE
                }
            MessageType.MESSAGE_WITHOUT_DATE -> frameLayout.visibility = View.GONE
            else -> {}
        }

    }
}
