/*
 * Binds one outgoing image or video message into a chat row: bind looks up the row's views, sets
 * receipt and timestamp visibility, wires click handlers, starts decoding the media through
 * MediaRepository, then renders the message state and the date line. The click handlers share the
 * message's checked flag with the checkbox, so the selection lives in the model, not in the view.
 * The media load finishes through a callback that may arrive after the holder is reused, so
 * boundMessage records the message of the latest bind and stale results are dropped. A failed load
 * writes media_error into the message itself, and the state switch renders that state on later
 * binds.
 */
package com.fenmetro.dust.ui.viewholder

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
import com.fenmetro.dust.data.callback.MessageClickCallback
import com.fenmetro.dust.data.repository.MediaRepository
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.model.MessageType
import com.fenmetro.dust.ui.view.MessageCheckBox
import com.fenmetro.dust.utils.getMessageExpiredTime
import com.fenmetro.dust.utils.extensions.getFormattedTimestamp
import com.fenmetro.dust.utils.extensions.toSpanned

import java.lang.ref.WeakReference

class MessageImageOutgoingViewHolder(
    private val view: View,
    private val clickListener: MessageClickCallback,
) : RecyclerView.ViewHolder(view) {

    /**
     * The message from the latest bind; the media callback compares it by identity with its own
     * message to ignore results meant for a message this holder no longer shows.
     */
    private var boundMessage: Message? = null

    fun bind(
        message: Message,
        deleteMode: Boolean,
        mediaRepository: MediaRepository,
        participantCount: Int,
    ) {
        val messageBubble =
            view.findViewById<RelativeLayout>(R.id.message_bubble)
        val sentReceipt =
            view.findViewById<TextView>(R.id.message_sent_receipt)
        val messageTimestamp =
            view.findViewById<TextView>(R.id.message_timestamp)
        val image =
            view.findViewById<ImageView>(R.id.image)
        val dustedContainer =
            view.findViewById<RelativeLayout>(R.id.dusted_outgoing_bubble)
        val dustedReceipt =
            view.findViewById<TextView>(R.id.dusted_receipt)
        val checkBox = view.findViewById<MessageCheckBox>(R.id.checkbox)
        val timeLineContainer: FrameLayout = view.findViewById(R.id.time_line_container)
        val timeLineView: View = view.findViewById(R.id.time_line_view)
        val context = view.context
        boundMessage = message
        view.findViewById<ImageView>(R.id.media_error_icon).visibility = View.GONE
        // The separator is part of the timestamp text, so hiding the timestamp view hides it too.
        messageTimestamp.text = message.ts.getFormattedTimestamp() + " · "
        // A non-latest message shows its receipt and timestamp only while it is sending.
        if (message.isLatestMessage || message.state == Message.State.sending) {
            sentReceipt.visibility = View.VISIBLE
            messageTimestamp.visibility = View.VISIBLE
        } else {
            sentReceipt.visibility = View.GONE
            messageTimestamp.visibility = View.GONE
        }
        // In delete mode a tap on the image toggles the checked flag and mirrors it on the
        // checkbox before reporting the click; otherwise it only reports the click.
        view.findViewById<ImageView>(R.id.image).setOnClickListener {
            if (deleteMode) {
                message.checked = !message.checked
                checkBox.isChecked = message.checked
            }
            clickListener.messageClick(message)
        }
        // Outside delete mode each view's visibility is flipped on its own; since both were set
        // alike just above, they stay in step, e.g. both GONE become both VISIBLE.
        view.findViewById<RelativeLayout>(R.id.image_container).setOnClickListener {
            if (!deleteMode) {
                sentReceipt.visibility = if (sentReceipt.visibility == View.GONE) View.VISIBLE else View.GONE
                messageTimestamp.visibility = if (messageTimestamp.visibility == View.GONE) View.VISIBLE else View.GONE
            } else {
                message.checked = !message.checked
                checkBox.isChecked = message.checked
                clickListener.messageClick(message)
            }
        }
        // A long press reports a receipt click and flips the checked flag whether or not delete
        // mode is on; returning true consumes the press so no ordinary click follows.
        view.findViewById<RelativeLayout>(R.id.image_container).setOnLongClickListener {
            clickListener.messageReceiptClick(message); message.checked =
            !message.checked; checkBox.isChecked = message.checked; true
        }
        // The flag is flipped on the message first and the checkbox is then set from it, so the
        // checkbox shows the model's value.
        checkBox.setOnClickListener {
            message.checked = !message.checked; checkBox.isChecked =
            message.checked; clickListener.messageClick(message)
        }
        val resources = itemView.resources

        // The checked state is restored from the message because a recycled holder's checkbox may
        // still show a previous message's state; deleted and delete_failed rows get no checkbox.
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

        // Video messages load their thumbnail's content and other media load the content itself;
        // if that content or the mime type is null, no load starts and the image views keep what
        // the state switch sets.
        val cipherText = if (message.isVideoMessage) {
            message.mediaMetadata?.thumbnailMetadata?.content
        } else {
            message.mediaMetadata?.content
        }
        val mimeType = message.mediaMetadata?.mimeType
        if (cipherText != null && mimeType != null) {
            // The image is held weakly so the pending load does not keep the view alive.
            mediaRepository.loadBase64Media(
                cipherText,
                WeakReference(image),
                R.color.background_black,
                true,
            ) { isSuccess ->
                if (boundMessage !== message) return@loadBase64Media
                // On success the progress bar is hidden and the image shown; only video messages
                // get the play icon, and other media hide it so a reused row does not keep one.
                if (isSuccess) {
                    view.findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.GONE
                    image.visibility = View.VISIBLE
                    if (message.isVideoMessage) {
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

        // Every state below except media_error leaves the error icon hidden.
        view.findViewById<ImageView>(R.id.media_error_icon).visibility = View.GONE
        // Each branch picks the normal bubble or the dusted container and sets the matching
        // receipt; states with no branch leave these views as an earlier bind left them.
        when (message.state) {
            Message.State.sending -> {
                sentReceipt.text = (resources.getString(R.string.state_sending)).toSpanned()
                sentReceipt.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.message_receipt,
                    ),
            )
                messageBubble.visibility = View.VISIBLE
                dustedContainer.visibility = View.GONE
                // Only still images trade the image for the progress bar while sending; video rows
                // keep their current visibility.
                if (message.isMediaMessage && !message.isVideoMessage) {
                    view.findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.VISIBLE
                    image.visibility = View.GONE
                }
            }
            Message.State.failed -> {
                // The span covers the word "retry" only if the resource string contains it with
                // that exact case.
                sentReceipt.text =
                    resources.getString(R.string.state_failed).underlineSpan("retry")
                sentReceipt.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.red_light,
                    ),
                )
                messageBubble.visibility = View.VISIBLE
                dustedContainer.visibility = View.GONE
            }

            Message.State.sent -> {
                // sent and delivered render the same way: the sent string with "delete"
                // underlined, in the receipt colour.
                sentReceipt.text =
                    resources.getString(R.string.state_sent).underlineSpan("delete")
                dustedContainer.visibility = View.GONE
                messageBubble.visibility = View.VISIBLE
                sentReceipt.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.message_receipt,
                    ),
                )
            }

            // Deleted rows replace the bubble with the dusted container and update only
            // dustedReceipt; sentReceipt keeps its earlier text.
            Message.State.deleted -> {
                messageBubble.visibility = View.GONE
                dustedContainer.visibility = View.VISIBLE
                dustedReceipt.text = (resources.getString(R.string.state_deleted)).toSpanned()
                dustedReceipt.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.message_receipt,
                    ),
            )
            }
            Message.State.delete_failed -> {
                messageBubble.visibility = View.GONE
                dustedContainer.visibility = View.VISIBLE
                dustedReceipt.text = resources.getString(R.string.state_deleted_failed)
                    .underlineSpan("retry")
                dustedReceipt.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.red_light,
                    ),
                )
            }

            // The container and the root view lose their click listeners, but the image's own
            // listener set above stays; the receipt text is not changed here.
            Message.State.media_error -> {
                messageBubble.visibility = View.VISIBLE
                dustedContainer.visibility = View.GONE
                view.findViewById<ProgressBar>(R.id.image_progress_bar).visibility = View.GONE
                view.findViewById<RelativeLayout>(R.id.image_container).setOnClickListener(null)
                view.setOnClickListener(null)
                view.findViewById<ImageView>(R.id.media_error_icon).visibility = View.VISIBLE
            }

            Message.State.delivered -> {
                sentReceipt.text =
                    resources.getString(R.string.state_sent).underlineSpan("delete")
                sentReceipt.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.message_receipt,
                    ),
                )
                dustedContainer.visibility = View.GONE
                messageBubble.visibility = View.VISIBLE
            }

            Message.State.read -> {
                // Counts statuses in the read state and compares the count with participantCount
                // minus one. Example: participantCount 4 gives 3, so readCount 2 shows "2" and
                // readCount 3 or more shows the all_read string. With participantCount 1 the bound
                // is 0, so even zero reads shows all_read.
                var readCount = 0
                message.statuses.forEach { messageStatus ->
                    if (messageStatus.state == Message.State.read) {
                        readCount++
                    }
                }
                val participantCountExcept = participantCount - 1
                val participantsString = if (readCount >= participantCountExcept) {
                    resources.getString(R.string.all_read)
                } else {
                    readCount.toString()
                }
                // The plural form follows the number of other participants, not readCount, while
                // participantsString fills the format argument.
                val stateString = resources.getQuantityString(
                    R.plurals.state_read,
                    participantCountExcept,
                    participantsString,
                )
                sentReceipt.text = stateString.underlineSpan("delete")
                sentReceipt.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.message_receipt,
                    ),
                )
                dustedContainer.visibility = View.GONE
                messageBubble.visibility = View.VISIBLE

            }

            else -> {}
        }



        // Both dated types show the date line from getMessageExpiredTime, with the under-an-hour
        // type passing true; MESSAGE_WITHOUT_DATE hides it, and other types leave it as it was.
        when (message.messageType) {
            MessageType.MESSAGE_WITH_DATE -> {
                timeLineView.findViewById<TextView>(R.id.tv_text).text =
                    getMessageExpiredTime(message.ts, context)
                timeLineContainer.visibility = View.VISIBLE
            }

            MessageType.MESSAGE_WITH_DATE_LESS_ONE_HOUR -> {
                timeLineView.findViewById<TextView>(R.id.tv_text).text =
                    getMessageExpiredTime(message.ts, context, true)
                timeLineContainer.visibility = View.VISIBLE
            }

            MessageType.MESSAGE_WITHOUT_DATE -> {
                timeLineContainer.visibility = View.GONE
            }

            else -> {}
        }
    }

    /**
     * Underlines the first match only. Example: in "Failed, retry now" the span covers "retry".
     * The match is case-sensitive. With no match the string is returned without a span.
     */
    private fun String.underlineSpan(textToUnderline: String): SpannableString {
        val spanString = SpannableString(this)
        if (this.contains(textToUnderline)) {
            // Both indexOf calls return the same first match, so the span runs from there for the
            // word's length, end exclusive: "Failed, retry now" gives 8 to 13.
            spanString.setSpan(
                UnderlineSpan(),
                this.indexOf(textToUnderline),
                this.indexOf(textToUnderline) + textToUnderline.length,
                0
            )
        }

        return spanString
    }
}
