/*
 * Fills one row of a conversation list for an incoming image or video message. bind looks up each
 * child view anew on every call. It sets timestamp and checkbox visibility from deleteMode and the
 * message state, and wires taps that flip message.checked, keep the checkbox in step and report to
 * clickListener. The avatar is shown and loaded only when isSingle is false. The preview goes
 * through mediaRepository, whose callback switches between the progress bar, image, play icon and
 * error icon, and then state and messageType pick the visible bubble and date line.
 */
package com.fenmetro.dust.dustapp.adapters.holders

import android.annotation.SuppressLint
import android.text.Spanned
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mikhaellopez.circularimageview.CircularImageView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.activities.conversations.MessageClickInterface
import com.fenmetro.dust.dustapp.utils.helpers.getMessageExpiredTime
import com.fenmetro.dust.dustapp.widget.getFormattedTimestamp
import com.fenmetro.dust.dustapp.widget.getResFromAttr
import com.fenmetro.dust.dustapp.widget.toSpanned

import dust.app.ui.views.MessageCheckBox
import dust.domain.data.Message
import dust.domain.data.MessageType
import dust.domain.repositories.MediaRepository

import java.lang.ref.WeakReference

/**
 * isSingle hides the avatar and skips loading it, as in a conversation with one other user.
 */
class MessageImageIncomingViewHolder(private val view: View, private val clickListener: MessageClickInterface, private val isSingle: Boolean) : RecyclerView.ViewHolder(view) {

    @SuppressLint("SetTextI18n", "RtlHardcoded")
    fun bind(message: Message,
             deleteMode: Boolean,
             mediaRepository: MediaRepository,
             userId: String?) {

        val messageBubble = view.findViewById<RelativeLayout>(R.id.message_bubble)
        val timestamp = view.findViewById<TextView>(R.id.message_timestamp)
        val avatar = view.findViewById<CircularImageView>(R.id.messageUserAvatar)
        val image = view.findViewById<ImageView>(R.id.image)
        val dustedIncomingBubble = view.findViewById<RelativeLayout>(R.id.dusted_incoming_bubble)
        val dustedReceipt = view.findViewById<TextView>(R.id.dusted_receipt)
        val checkbox = view.findViewById<MessageCheckBox>(R.id.checkbox)
        val timeLineContainer = view.findViewById<FrameLayout>(R.id.time_line_container)
        val timeLineView = view.findViewById<View>(R.id.time_line_view)
        val context = view.context

        with(timestamp) {
            text = getFormattedTimestamp(message.ts)
        }

        // The latest message always shows its timestamp. Others hide it unless they are still
        // sending or deleteMode is on, in which case the visibility left by an earlier bind stays.
        if (message.isLatestMessage())
            view.findViewById<TextView>(R.id.message_timestamp).visibility = View.VISIBLE
        else if (message.state != Message.State.sending && !deleteMode)
            view.findViewById<TextView>(R.id.message_timestamp).visibility = View.GONE

        with(view.findViewById<ImageView>(R.id.image)) {
            setOnClickListener {
                // In delete mode a tap on the image toggles selection before reporting. Outside
                // delete mode the tap is only reported.
                if (deleteMode) {
                    message.checked = !message.checked
                    checkbox.isChecked = message.checked
                }
                clickListener.messageClick(message)
            }
        }

        with(view.findViewById<RelativeLayout>(R.id.image_container)) {
            setOnClickListener {
                // Outside delete mode a container tap only flips the timestamp, for example GONE
                // becomes VISIBLE, and clickListener is not called.
                if (!deleteMode) {
                    if (timestamp.visibility == View.GONE)
                        timestamp.visibility = View.VISIBLE
                    else
                        timestamp.visibility = View.GONE
                } else {
                    message.checked = !message.checked
                    checkbox.isChecked = message.checked
                    clickListener.messageClick(message)
                }
            }
            // A long press reports the receipt tap and toggles selection even outside deleteMode.
            // Returning true consumes the event, so no click follows it.
            setOnLongClickListener {
                clickListener.messageReceiptClick(message)
                message.checked = !message.checked
                checkbox.isChecked = message.checked
                return@setOnLongClickListener true
            }
        }

        with(checkbox) {
            // Selection is kept on message.checked, so a rebound row restores the box from the
            // message.
            setOnClickListener {
                message.checked = !message.checked
                checkbox.isChecked = message.checked
                clickListener.messageClick(message)
            }
        }

        with(avatar) {
            setOnClickListener { clickListener.userClick(userId) }
        }

        if (isSingle) {
            with(avatar) { visibility = View.GONE }
        } else {
            with(avatar) { visibility = View.VISIBLE }
        }

        if (!isSingle) {
            // The avatar view is held by WeakReference, so the loader does not keep it alive. The
            // default image is resolved from the theme's profilePic attribute.
            val imageView = WeakReference(avatar)
            val defaultAvatar = getResFromAttr(context, R.attr.profilePic)
            mediaRepository.loadUserImage(userId, imageView, defaultAvatar, true)
        }

        val res = view.resources

        if (deleteMode) {
            // Deleted and delete_failed messages get no checkbox. The box still mirrors
            // message.checked.
            if (message.state != Message.State.deleted && message.state != Message.State.delete_failed)
                checkbox.visibility = View.VISIBLE
            else
                checkbox.visibility = View.GONE
            checkbox.isChecked = message.checked
        } else checkbox.visibility = View.GONE

        // A video message previews its thumbnail content, and any other message previews its own
        // media content. Without content or mimeType nothing is loaded and the progress bar keeps
        // its visibility.
        val content = if (message.isVideoMessage())
            message.mediaMetadata?.thumbnailMetadata?.content
        else message.mediaMetadata?.content

        val mimeType = message.mediaMetadata?.mimeType

        if (content != null && mimeType != null) {
            val imageView = WeakReference(image)
            mediaRepository.loadBase64Media(content,
                                       mimeType,
                                       imageView,
                                       R.color.background_black,
                                       true) { result ->
                if(result) {
                    // On success the spinner gives way to the image, and the play icon is shown
                    // only for video messages.
                    view.findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.GONE
                    image.visibility = View.VISIBLE

                    if (message.isVideoMessage())
                        view.findViewById<ImageView>(R.id.play_video_icon).visibility = View.VISIBLE
                    else
                        view.findViewById<ImageView>(R.id.play_video_icon).visibility = View.GONE
                }
                else {
                    // The error is marked on the message and shown right away.
                    message.state = Message.State.media_error
                    view.findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.media_error_icon).visibility = View.VISIBLE
                }
            }
        }

        // delivered and read set the same visibilities in a different order. States not listed
        // here, such as sending, keep whatever a previous bind set.
        when (message.state) {
            Message.State.delivered -> {
                with(dustedIncomingBubble) { visibility = View.GONE }
                with(messageBubble) { visibility = View.VISIBLE }
                with(view.findViewById<ImageView>(R.id.media_error_icon)) { visibility = View.GONE }
            }
            Message.State.read -> {
                with(messageBubble) { visibility = View.VISIBLE }
                with(dustedIncomingBubble) { visibility = View.GONE }
                with(view.findViewById<ImageView>(R.id.media_error_icon)) { visibility = View.GONE }
            }
            Message.State.media_error -> {
                with(view.findViewById<ProgressBar>(R.id.image_progress_bar)) { visibility = View.GONE }
                with(dustedIncomingBubble) { visibility = View.GONE }
                // A media_error row drops click handling on both the container and the row view.
                view.findViewById<RelativeLayout>(R.id.image_container).setOnClickListener(null)
                view.setOnClickListener(null)
                with(view.findViewById<ImageView>(R.id.media_error_icon)) { visibility = View.VISIBLE }
            }
            // For a deleted message the dusted bubble replaces the message bubble and shows the
            // styled state_deleted text.
            Message.State.deleted  -> {
                with(messageBubble) { visibility = View.GONE }
                with(dustedIncomingBubble) { visibility = View.VISIBLE }
                val deletedStyled: Spanned = res.getString(R.string.state_deleted).toSpanned()
                dustedReceipt.text = deletedStyled
            }
            else -> {}
        }

        // Both dated types show the date line. The second passes true as getMessageExpiredTime's
        // third argument. MESSAGE_WITHOUT_DATE hides the date line, and any other type leaves it
        // unchanged.
        when(message.messageType) {
            MessageType.MESSAGE_WITH_DATE -> {
                with(timeLineView.findViewById<TextView>(R.id.tv_text)) {
                    text = getMessageExpiredTime(message.ts, context)
                }
                with(timeLineContainer) {
                    visibility = View.VISIBLE
                }
            }
            MessageType.MESSAGE_WITH_DATE_LESS_ONE_HOUR -> {
                with(timeLineView.findViewById<TextView>(R.id.tv_text)) {
                    text = getMessageExpiredTime(message.ts, context, true)
                }
                with(timeLineContainer) {
                    visibility = View.VISIBLE
                }
            }
            MessageType.MESSAGE_WITHOUT_DATE -> {
                with(timeLineContainer) {
                    visibility = View.GONE
                }
            }
            else -> {}
        }
    }
}
