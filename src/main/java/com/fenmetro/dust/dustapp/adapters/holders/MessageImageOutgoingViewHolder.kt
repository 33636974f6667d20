/*
 * Binds one outgoing image or video message into a recycled chat row. Each bind call resets the
 * media error icon, sets receipt and timestamp visibility, and installs click, long-click and
 * checkbox listeners that flip message.checked and report to clickListener. It then starts an
 * asynchronous base64 media load, lays out the bubble and receipt text for the message state, and
 * finally shows or hides the date line. The boundMessage field is shared with the load callback,
 * which compares it by identity so that a result arriving after the holder was rebound is ignored.
 * The selection state lives on the Message itself, so the checkbox is restored from it on every
 * bind.
 */
package com.fenmetro.dust.dustapp.adapters.holders

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.activities.conversations.MessageClickInterface
import com.fenmetro.dust.dustapp.utils.helpers.getMessageExpiredTime
import com.fenmetro.dust.dustapp.widget.getFormattedTimestamp
import com.fenmetro.dust.dustapp.widget.toSpanned

import dust.app.ui.views.MessageCheckBox
import dust.domain.data.Message
import dust.domain.data.MessageType
import dust.domain.repositories.MediaRepository

import java.lang.ref.WeakReference

/**
 * Holds the row views for one outgoing media message; clickListener receives taps and long presses
 * for whichever message is currently bound.
 */
class MessageImageOutgoingViewHolder(private val view: View, private val clickListener: MessageClickInterface) : RecyclerView.ViewHolder(view) {

    /**
     * Last message passed to bind; the media load callback checks it by identity to drop results
     * meant for an earlier message.
     */
    private var boundMessage: Message? = null

    fun bind(message: Message, deleteMode: Boolean, mediaRepository: MediaRepository, participantCount: Int) {
        val messageBubble = view.findViewById<RelativeLayout>(R.id.message_bubble)
        val messageSentReceipt = view.findViewById<TextView>(R.id.message_sent_receipt)
        val messageTimestamp = view.findViewById<TextView>(R.id.message_timestamp)
        val image = view.findViewById<ImageView>(R.id.image)
        val dustedOutgoingBubble = view.findViewById<RelativeLayout>(R.id.dusted_outgoing_bubble)
        val dustedReceipt = view.findViewById<TextView>(R.id.dusted_receipt)
        val checkbox = view.findViewById<MessageCheckBox>(R.id.checkbox)
        val timeLineContainer = view.findViewById<FrameLayout>(R.id.time_line_container)
        val timeLineView = view.findViewById<View>(R.id.time_line_view)
        val context = view.context
        // Set before the media load starts so that the callback's identity check matches this
        // message.
        boundMessage = message
        // Reset because an earlier bind of this recycled view may have left the error icon
        // visible.
        view.findViewById<ImageView>(R.id.media_error_icon).visibility = View.GONE

        messageTimestamp.text = "${message.ts.getFormattedTimestamp()} · "
        // The latest message always shows receipt and time, and other settled messages hide them;
        // a message that is sending, or any row in delete mode, keeps whatever visibility the
        // recycled view already had.
        if (message.isLatestMessage) {
            messageSentReceipt.visibility = View.VISIBLE
            messageTimestamp.visibility = View.VISIBLE
        } else if (message.state != Message.State.sending && !deleteMode) {
            messageSentReceipt.visibility = View.GONE
            messageTimestamp.visibility = View.GONE
        }

        // In delete mode a tap on the image toggles selection before reporting it, and outside
        // delete mode it only reports the click.
        image.setOnClickListener {
            if (deleteMode) {
                message.checked = !message.checked
                checkbox.isChecked = message.checked
            }
            clickListener.messageClick(message)
        }

        val imageContainer = view.findViewById<RelativeLayout>(R.id.image_container)
        // Outside delete mode each of the two views flips on its own current visibility, and
        // nothing is reported to clickListener.
        imageContainer.setOnClickListener {
            if (!deleteMode) {
                messageSentReceipt.visibility = if (messageSentReceipt.visibility == View.GONE) View.VISIBLE else View.GONE
                messageTimestamp.visibility = if (messageTimestamp.visibility == View.GONE) View.VISIBLE else View.GONE
            } else {
                message.checked = !message.checked
                checkbox.isChecked = message.checked
                clickListener.messageClick(message)
            }
        }

        // The long press toggles selection whether or not delete mode is on; returning true
        // consumes the event, so no regular click follows.
        imageContainer.setOnLongClickListener {
            clickListener.messageReceiptClick(message)
            message.checked = !message.checked
            checkbox.isChecked = message.checked
            true
        }

        checkbox.setOnClickListener {
            message.checked = !message.checked
            checkbox.isChecked = message.checked
            clickListener.messageClick(message)
        }

        val res = itemView.resources

        // Rows whose state is deleted or delete_failed get no checkbox, and the checked state is
        // copied from the message because the view is reused.
        if (deleteMode) {
            if (message.state != Message.State.deleted && message.state != Message.State.delete_failed) {
                checkbox.visibility = View.VISIBLE
            } else {
                checkbox.visibility = View.GONE
            }
            checkbox.isChecked = message.checked
        } else {
            checkbox.visibility = View.GONE
        }

        // A video shows its thumbnail and an image shows its own content; if the content or the
        // mime type is null, no load starts.
        val imageContent = if (message.isVideoMessage){
            message.mediaMetadata?.thumbnailMetadata?.content
        } else {
            message.mediaMetadata?.content
        }

        val mimeType = message.mediaMetadata?.mimeType

        if (imageContent != null && mimeType != null) {
            // The repository holds the ImageView only weakly, so a pending load does not keep the
            // view alive.
            val weakReference = WeakReference(image)

            mediaRepository.loadBase64Media(imageContent, mimeType, weakReference, R.color.background_black, true) { ready ->
                if (boundMessage !== message) return@loadBase64Media
                // On success the progress bar goes and the image appears, with the play icon only
                // for videos.
                if (ready) {
                    view.findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.GONE
                    image.visibility = View.VISIBLE
                    if (message.isVideoMessage){
                        view.findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.GONE
                        view.findViewById<ImageView>(R.id.play_video_icon).visibility = View.VISIBLE
                    } else {
                        view.findViewById<ImageView>(R.id.play_video_icon).visibility = View.GONE
                    }
                } else {
                    // The row still shows this message, so the error is shown right away.
                    message.state = Message.State.media_error
                    view.findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.GONE
                    view.findViewById<ImageView>(R.id.media_error_icon).visibility = View.VISIBLE
                }
            }
        }

        // The state picks either the normal bubble or the dusted bubble and sets the receipt text
        // and color; unlisted states change neither bubble.
        when (message.state) {
            Message.State.sent -> {
                val stateText = res.getString(R.string.state_sent)
                messageSentReceipt.text = underlineSpan(stateText, "delete")
                dustedOutgoingBubble.visibility = View.GONE
                messageBubble.visibility = View.VISIBLE
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, R.color.message_receipt))
            }
            Message.State.sending -> {
                val stateText = res.getString(R.string.state_sending).toSpanned()
                messageSentReceipt.text = stateText
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, R.color.message_receipt))
                messageBubble.visibility = View.VISIBLE
                dustedOutgoingBubble.visibility = View.GONE
                // Only non-video media swaps the image for a progress bar while it is sending.
                if (message.isMediaMessage && !message.isVideoMessage) {
                    view.findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.VISIBLE
                    image.visibility = View.GONE
                }
            }
            Message.State.failed -> {
                val stateText = res.getString(R.string.state_failed)
                messageSentReceipt.text = underlineSpan(stateText, "retry")
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, R.color.red_light))
                messageBubble.visibility = View.VISIBLE
                dustedOutgoingBubble.visibility = View.GONE
            }
            Message.State.media_error -> {
                messageBubble.visibility = View.VISIBLE
                dustedOutgoingBubble.visibility = View.GONE
                view.findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.GONE
                // Clears these tap handlers for a row whose media failed; the image click listener
                // and the long-press listener stay attached.
                imageContainer.setOnClickListener(null)
                view.setOnClickListener(null)
                view.findViewById<ImageView>(R.id.media_error_icon).visibility = View.VISIBLE
            }
            Message.State.deleted -> {
                messageBubble.visibility = View.GONE
                dustedOutgoingBubble.visibility = View.VISIBLE
                val stateText = res.getString(R.string.state_deleted).toSpanned()
                dustedReceipt.text = stateText
                dustedReceipt.setTextColor(ContextCompat.getColor(context, R.color.message_receipt))
            }
            Message.State.delete_failed -> {
                messageBubble.visibility = View.GONE
                dustedOutgoingBubble.visibility = View.VISIBLE
                val stateText = res.getString(R.string.state_deleted_failed)
                dustedReceipt.text = underlineSpan(stateText, "retry")
                dustedReceipt.setTextColor(ContextCompat.getColor(context, R.color.red_light))
            }
            Message.State.delivered -> {
                val stateText = res.getString(R.string.state_sent)
                messageSentReceipt.text = underlineSpan(stateText, "delete")
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, R.color.message_receipt))
                dustedOutgoingBubble.visibility = View.GONE
                messageBubble.visibility = View.VISIBLE
            }
            Message.State.read -> {
                // Example: participantCount 4 gives statuses 3, so 2 read statuses show "2", and 3
                // or more show the all_read string; the plural form depends on statuses, not on
                // reads.
                val readsCount = message.statuses.filter { it.state == Message.State.read }.count()
                val statuses = participantCount - 1
                val statusOrAllRead = if (readsCount >= statuses) res.getString(R.string.all_read) else readsCount.toString()
                val stateText = res.getQuantityString(R.plurals.state_read, statuses, statusOrAllRead)
                messageSentReceipt.text = underlineSpan(stateText, "delete")
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, R.color.message_receipt))
                dustedOutgoingBubble.visibility = View.GONE
                messageBubble.visibility = View.VISIBLE
            }
            else -> {}
        }
        // Only the two dated types show the date line, and the short type passes true to
        // getMessageExpiredTime; any other type leaves the line as it was.
        when (message.messageType) {
            MessageType.MESSAGE_WITH_DATE -> {
                timeLineView.findViewById<TextView>(R.id.tv_text).text = message.ts.getMessageExpiredTime(context)
                timeLineContainer.visibility = View.VISIBLE
            }
            MessageType.MESSAGE_WITH_DATE_LESS_ONE_HOUR -> {
                timeLineView.findViewById<TextView>(R.id.tv_text).text = message.ts.getMessageExpiredTime(context,true)
                timeLineContainer.visibility = View.VISIBLE
            }
            MessageType.MESSAGE_WITHOUT_DATE -> {
                timeLineContainer.visibility = View.GONE
            }
            else -> {}
        }
    }

    // Underlines from the first occurrence of textToUnderline to the end of text.
    private fun underlineSpan(text: String, textToUnderline: String): SpannableString {
        // Example: "Failed, retry" with "retry" underlines indices 8 to 13, and a text without the
        // word is returned unstyled.
        val spanText = SpannableString(text)
        if (text.contains(textToUnderline)) {
            spanText.setSpan(UnderlineSpan(), text.indexOf(textToUnderline), text.length, 0)
        }
        return spanText
    }
}
