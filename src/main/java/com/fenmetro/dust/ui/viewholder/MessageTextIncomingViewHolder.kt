/*
 * Binds one incoming text message to a recycled chat row. Each call to bind looks up the row's
 * child views again, then sets the message text and timestamp, the avatar, the checkbox, which of
 * the normal or dusted bubble shows, and the date separator. The click listeners set here share
 * the message's checked flag: they flip it, copy it to the checkbox, and report it through the
 * callback. deleteMode decides whether a tap on the text toggles the timestamp or toggles
 * selection.
 */
package com.fenmetro.dust.ui.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isGone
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
 * Holds the row view, the callback that receives message, receipt and user clicks, and a flag that
 * hides the avatar when true; it keeps no per-message state between binds.
 */
class MessageTextIncomingViewHolder(private val view: View,
                                    private val clickListener: MessageClickCallback,
                                    private val isSingle: Boolean) : RecyclerView.ViewHolder(view) {

    /**
     * Most choices set visibility in both branches, so a recycled row keeps nothing from the
     * message it showed before. deleteMode and userId are captured by the listeners, so a change
     * to them takes effect only after the row is bound again.
     */
    fun bind(
            message: Message,
            deleteMode: Boolean,
            mediaRepository: MediaRepository,
            userId: String
    ) {
        // Setup View Elements
        val messageBubbleLayout: RelativeLayout = view.findViewById(R.id.message_bubble)
        val messageUserAvatar: CircularImageView = view.findViewById(R.id.messageUserAvatar)
        val messageText: TextView = view.findViewById(R.id.messageText)
        val messageTimestamp: TextView = view.findViewById(R.id.message_timestamp)
        val dustedMessageBubbleLayout: RelativeLayout = view.findViewById(R.id.dusted_incoming_bubble)
        val dustedMessageReceipt: TextView = view.findViewById(R.id.dusted_receipt)
        val messageCheckBox: MessageCheckBox = view.findViewById(R.id.checkbox)
        val timeLineContainer: FrameLayout = view.findViewById(R.id.time_line_container)
        val timeLineView: View = view.findViewById(R.id.time_line_view)

        val context = view.context
        // Set Message
        val content = message.messagePayload?.content
                ?: itemView.resources.getString(R.string.error_no_content)

        messageTimestamp.text = message.ts.getFormattedTimestamp()
        // The stored type is compared with the ordinal of Message.Type.Unsupported, so it is held
        // as an integer index; a match shows a fixed prompt instead of the payload content or the
        // no-content fallback.
        messageText.text = if (message.type == Message.Type.Unsupported.ordinal) "Unsupported message type, please update." else content

        // Manage visibilities and states of sent + timestamp in the bubble
        // For latest message, set visibility to VISIBLE
        if (message.isLatestMessage){
            messageTimestamp.visibility = View.VISIBLE
        }
        else{
            // If it is not latest message, we should hide the per message details (receipt and timestamp)
            // unless the message is currently in a "sending" state (pending)
            messageTimestamp.visibility = if (message.state == Message.State.sending) View.VISIBLE else View.GONE
        }

        // The following takes care of tapping the message and displaying additional details for the message
        messageText.setOnClickListener {
            if (!deleteMode) {
                // Outside delete mode a tap only flips the timestamp's visibility, and the message
                // is not updated, so the next bind applies the latest or sending rule above again.
                messageTimestamp.visibility = if (messageTimestamp.isGone) View.VISIBLE else View.GONE
            } else {
                // The model flag is flipped first and then copied to the checkbox, so the callback
                // receives the message with its new checked value.
                message.checked = !message.checked
                messageCheckBox.isChecked = message.checked
                clickListener.messageClick(message)
            }
        }

        // On Long Click, notify the listener and toggle the selection
        messageText.setOnLongClickListener {
            // The callback is told before checked is flipped, so it sees the value from before the
            // press; returning true consumes the event, so no ordinary click follows.
            clickListener.messageReceiptClick(message)
            message.checked = !message.checked
            messageCheckBox.isChecked = message.checked
            return@setOnLongClickListener true
        }
        // Set checkbox click action
        messageCheckBox.setOnClickListener {
            message.checked = !message.checked
            messageCheckBox.isChecked = message.checked
            clickListener.messageClick(message)
        }

        // Passes the same userId that is used to load the avatar image.
        messageUserAvatar.setOnClickListener { clickListener.userClick(userId) }

        if (isSingle) {
            messageUserAvatar.visibility = View.GONE
        } else {
            messageUserAvatar.visibility = View.VISIBLE
            // The repository receives only a weak reference to the avatar view, so that reference
            // does not keep a recycled row reachable.
            val avatarImageView = WeakReference<ImageView>(messageUserAvatar)
            val avatarPlaceholder = context.getResFromAttr(R.attr.profilePic)
            mediaRepository.loadUserImage(userId, avatarImageView, avatarPlaceholder, true)
        }

        if (deleteMode) {
            // If not deleted or deleting error enable the checkbox
            if (message.state == Message.State.deleted || message.state == Message.State.delete_failed) {
                // deleted and delete_failed messages get no checkbox, although in delete mode a
                // tap on visible text still toggles checked.
                messageCheckBox.visibility = View.GONE
            } else {
                messageCheckBox.visibility = View.VISIBLE
            }

            // Copies the stored selection, because the recycled checkbox may still show the
            // previous message's state.
            messageCheckBox.isChecked = message.checked
        } else {
            messageCheckBox.visibility = View.GONE
        }

        // Deleted shows the receipt; every other state shows the message bubble.
        when (message.state) {
            // delivered, read, delete_failed and any other state all show the normal bubble; only
            // deleted switches to the dusted bubble with its receipt.
            Message.State.delivered -> {
                dustedMessageBubbleLayout.visibility = View.GONE
                messageBubbleLayout.visibility = View.VISIBLE
            }
            Message.State.read -> {
                messageBubbleLayout.visibility = View.VISIBLE
                dustedMessageBubbleLayout.visibility = View.GONE
            }
            Message.State.deleted -> {
                messageBubbleLayout.visibility = View.GONE
                dustedMessageBubbleLayout.visibility = View.VISIBLE
                dustedMessageReceipt.text = itemView.resources.getString(R.string.state_deleted)
                        .toSpanned()
            }
            else -> {
                messageBubbleLayout.visibility = View.VISIBLE
                dustedMessageBubbleLayout.visibility = View.GONE
            }
        }

        // Control occurrence of dates in messages
        when (message.messageType) {
            // The separator text comes from getMessageExpiredTime, and the under-one-hour type
            // adds true as a third argument. A type not listed leaves the container's visibility
            // as the last bind set it.
            MessageType.MESSAGE_WITH_DATE -> {
                val text = getMessageExpiredTime(message.ts, context)
                // tv_text is found inside timeLineView rather than the whole row.
                timeLineView.findViewById<TextView>(R.id.tv_text).text = text
                timeLineContainer.visibility = View.VISIBLE
            }
            MessageType.MESSAGE_WITH_DATE_LESS_ONE_HOUR -> {
                val text = getMessageExpiredTime(message.ts, context, true)
                timeLineView.findViewById<TextView>(R.id.tv_text).text = text
                timeLineContainer.visibility = View.VISIBLE
            }
            MessageType.MESSAGE_WITHOUT_DATE -> {
                timeLineContainer.visibility = View.GONE
            }
            else -> {}
        }
    }
}
