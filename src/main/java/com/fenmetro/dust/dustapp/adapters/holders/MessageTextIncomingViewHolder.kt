/*
 * Binds one incoming text-message row. Each bind looks up the child views again, writes the text
 * and timestamp, and attaches tap, long-press, checkbox and avatar listeners that change
 * `message.checked` and report to the `MessageClickInterface`. In group chats the sender's avatar
 * is loaded through `MediaRepository`. Last, visibility is set for the checkbox, the dusted bubble
 * and the date timeline from the message's state and `messageType`. The listeners read the
 * `deleteMode` value captured at bind time, so a change of mode needs a rebind to take effect.
 */
package com.fenmetro.dust.dustapp.adapters.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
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

import com.fenmetro.dust.utils.Log

/**
 * `isSingle` hides the avatar and skips the image load; otherwise the avatar is shown and fetched.
 */
class MessageTextIncomingViewHolder(
        private val view: View,
        private val clickListener: MessageClickInterface,
        private val isSingle: Boolean
) : RecyclerView.ViewHolder(view) {

    /**
     * `userId` is used both as the avatar source and in `userClick`, and it may be null.
     */
    fun bind(
        message: Message,
        deleteMode: Boolean,
        mediaRepository: MediaRepository,
        userId: String?
    ) = with(view) {
        val messageBubble: RelativeLayout = findViewById(R.id.message_bubble)
        val userImage: CircularImageView = findViewById(R.id.messageUserAvatar)
        val messageText: TextView = findViewById(R.id.messageText)
        val messageTimestamp: TextView = findViewById(R.id.message_timestamp)
        val dustedBubble: RelativeLayout = findViewById(R.id.dusted_incoming_bubble)
        val dustedReceipt: TextView = findViewById(R.id.dusted_receipt)
        val checkBox: MessageCheckBox = findViewById(R.id.checkbox)
        val timeLine: FrameLayout = findViewById(R.id.time_line_container)
        val timeLineText: View = findViewById(R.id.time_line_view)

        // The view's context; it is used below to resolve the `profilePic` theme attribute used as
        // the avatar placeholder.
        val res = context
        val resources = itemView.resources
        // Falls back to the `error_no_content` string when either the payload or its content is
        // null.
        val content = message.messagePayload?.content
                ?: resources.getString(R.string.error_no_content)

        messageTimestamp.text = getFormattedTimestamp(message.ts)
        // `type` holds a number, so it is compared with the enum's ordinal; unsupported messages
        // show fixed text instead of their content.
        messageText.text = if (message.type == Message.Type.Unsupported.ordinal) {
            "Unsupported message type, please update."
        } else {
            content
        }

        if (message.isLatestMessage) {
            messageTimestamp.visibility = View.VISIBLE
        } else {
            // A row that is not the latest shows its timestamp only while it is sending.
            messageTimestamp.visibility = if (message.state == Message.State.sending) View.VISIBLE else View.GONE
        }

        // Outside delete mode a tap only shows or hides the timestamp; inside it, the tap flips
        // the model's checked flag, mirrors it on the checkbox and reports through `messageClick`
        // so selection can be tracked.
        messageText.setOnClickListener {
            if (!deleteMode) {

                // Toggle timestamp visibility
                messageTimestamp.visibility = if (messageTimestamp.visibility == View.GONE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            } else {

                // Toggle checked status
                message.checked = !message.checked
                checkBox.isChecked = message.checked

                clickListener.messageClick(message)
            }
        }

        // Reports `messageReceiptClick` first and then flips the checked flag; returning true
        // consumes the press so no tap follows.
        messageText.setOnLongClickListener {
            clickListener.messageReceiptClick(message)

            message.checked = !message.checked
            checkBox.isChecked = message.checked

            true
        }

        // The checkbox state is always set from `message.checked` after flipping it, so the model,
        // not the widget's own toggle, decides what is shown.
        checkBox.setOnClickListener {
            message.checked = !message.checked
            checkBox.isChecked = message.checked

            clickListener.messageClick(message)
        }

        userImage.setOnClickListener {
            clickListener.userClick(userId)
        }

        if (isSingle) {
            userImage.visibility = View.GONE
        } else {
            userImage.visibility = View.VISIBLE

            // The weak reference lets a pending image load hold the view without keeping a
            // recycled row alive.
            val weakUserImage = WeakReference<ImageView>(userImage)

            // A missing participant still gets the placeholder image, and the error is logged with
            // the whole message rather than thrown.
            if (userId == null) {
                mediaRepository.loadUserImage(
                        null,
                        weakUserImage,
                        getResFromAttr(res, R.attr.profilePic),
                        true
                )
                Log.logException(
                        NullPointerException("Message participant is null for message: $message")
                )
            } else {
                mediaRepository.loadUserImage(
                        userId,
                        weakUserImage,
                        getResFromAttr(res, R.attr.profilePic),
                        true
                )
            }
        }

        // Only messages that are neither deleted nor `delete_failed` are selectable; the checked
        // state is restored from the model because a recycled row may still show another message's
        // state.
        if (deleteMode) {
            if (message.state != Message.State.deleted && message.state != Message.State.delete_failed) {
                checkBox.visibility = View.VISIBLE
            } else {
                checkBox.visibility = View.GONE
            }

            checkBox.isChecked = message.checked
        } else {
            checkBox.visibility = View.GONE
        }

        // Deleted shows the receipt; every other state shows the message bubble.
        when (message.state) {
            Message.State.delivered -> {
                dustedBubble.visibility = View.GONE
                messageBubble.visibility = View.VISIBLE
            }
            Message.State.read -> {
                messageBubble.visibility = View.VISIBLE
                dustedBubble.visibility = View.GONE

            }
            Message.State.deleted -> {
                messageBubble.visibility = View.GONE
                dustedBubble.visibility = View.VISIBLE
                dustedReceipt.text = resources.getString(R.string.state_deleted).toSpanned()
            }
            else -> {
                messageBubble.visibility = View.VISIBLE
                dustedBubble.visibility = View.GONE
            }
        }

        // `MESSAGE_WITH_DATE` and the under-one-hour variant both show the timeline label, the
        // latter passing true to `getMessageExpiredTime`; `MESSAGE_WITHOUT_DATE` hides it, and any
        // other type leaves the visibility as it was.
        when (message.messageType) {
            MessageType.MESSAGE_WITH_DATE -> {
                // The label's TextView sits inside the included `time_line_view` layout, so it is
                // looked up from there.
                timeLineText.findViewById<TextView>(R.id.tv_text).text =
                        getMessageExpiredTime(message.ts, context)
                timeLine.visibility = View.VISIBLE
            }
            MessageType.MESSAGE_WITH_DATE_LESS_ONE_HOUR -> {
                timeLineText.findViewById<TextView>(R.id.tv_text).text =
                        getMessageExpiredTime(message.ts, context, true)
                timeLine.visibility = View.VISIBLE
            }

            MessageType.MESSAGE_WITHOUT_DATE -> {
                timeLine.visibility = View.GONE
            }
            else -> {
            }
        }

    }

}
