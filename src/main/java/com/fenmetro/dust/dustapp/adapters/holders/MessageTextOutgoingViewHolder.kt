/*
 * Binds one outgoing text-message row. It follows the same pattern as the incoming holder: it
 * looks up the views, fills the text, wires tap, long-press and checkbox listeners that flip
 * `message.checked`, and sets the checkbox and timeline visibility. It also picks the receipt
 * line's text and colour from the message state. For read messages it compares how many statuses
 * are read against `participantCount`.
 */
package com.fenmetro.dust.dustapp.adapters.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenmetro.cyberdust.R
import com.fenmetro.dust.dustapp.activities.conversations.MessageClickInterface
import com.fenmetro.dust.dustapp.utils.helpers.getMessageExpiredTime
import com.fenmetro.dust.dustapp.widget.getFormattedTimestamp
import com.fenmetro.dust.dustapp.widget.toSpanned
import com.fenmetro.dust.dustapp.widget.underlineSpan

import dust.app.ui.views.MessageCheckBox
import dust.domain.data.Message
import dust.domain.data.MessageType

class MessageTextOutgoingViewHolder(
        val view: View,
        val clickListener: MessageClickInterface
) : RecyclerView.ViewHolder(view) {

    /**
     * `participantCount - 1` is used below both as the read threshold and as the plural quantity.
     */
    fun bind(message: Message, deleteMode: Boolean, participantCount: Int) = with(view) {
        val messageBubble: RelativeLayout = findViewById(R.id.message_bubble)
        val messageText: TextView = findViewById(R.id.messageText)
        val messageSentReceipt: TextView = findViewById(R.id.message_sent_receipt)
        val messageSentTimestamp: TextView = findViewById(R.id.message_sent_timestamp)
        val dustedBubble: RelativeLayout = findViewById(R.id.dusted_outgoing_bubble)
        val dustedReceipt: TextView = findViewById(R.id.dusted_receipt)
        val checkBox: MessageCheckBox = findViewById(R.id.checkbox)
        val timeLine: FrameLayout = findViewById(R.id.time_line_container)
        val timeLineText: View = findViewById(R.id.time_line_view)
        val context = context
        val resources = itemView.resources
        val content = message.messagePayload?.content ?: resources.getString(R.string.error_no_content)
        // The trailing middle-dot separator is part of the timestamp text itself.
        val timestamp = "${getFormattedTimestamp(message.ts)} · "

        messageText.text = content
        messageSentTimestamp.text = timestamp

        // The latest message always shows both receipt and timestamp.
        if (message.isLatestMessage) {
            messageSentReceipt.visibility = View.VISIBLE
            messageSentTimestamp.visibility = View.VISIBLE
        } else {
            // Receipt and timestamp are shown together while sending and hidden together otherwise.
            if (message.state == Message.State.sending) {
                messageSentReceipt.visibility = View.VISIBLE
                messageSentTimestamp.visibility = View.VISIBLE
            } else {
                messageSentReceipt.visibility = View.GONE
                messageSentTimestamp.visibility = View.GONE
            }
        }

        // The two views are toggled separately, but bind gives them the same visibility, so they
        // stay in step.
        messageText.setOnClickListener {
            if (!deleteMode) {
                messageSentReceipt.visibility = if (messageSentReceipt.visibility == View.GONE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                messageSentTimestamp.visibility = if (messageSentTimestamp.visibility == View.GONE) {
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

        // The checkbox is set from the flipped model flag and the change is reported, as in a
        // delete-mode tap.
        checkBox.setOnClickListener {
            message.checked = !message.checked
            checkBox.isChecked = message.checked

            clickListener.messageClick(message)
        }

        // Only messages that are neither deleted nor `delete_failed` get a checkbox; the checked
        // state is restored from the model because rows are recycled.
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

        when (message.state) {
            // Sent and delivered both show the `state_sent` text.
            Message.State.sent -> {
                messageSentReceipt.text = resources.getString(R.string.state_sent)
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, R.color.message_receipt))

                dustedBubble.visibility = View.GONE
                messageBubble.visibility = View.VISIBLE
            }
            Message.State.sending -> {
                messageSentReceipt.text = resources.getString(R.string.state_sending).toSpanned()
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, R.color.message_receipt))
                messageBubble.visibility = View.VISIBLE
                dustedBubble.visibility = View.GONE
            }
            // Failed messages keep their bubble but show the failed text, with "retry" passed to
            // `underlineSpan`, in `red_light`.
            Message.State.failed -> {
                messageSentReceipt.text = underlineSpan(resources.getString(R.string.state_failed), "retry")
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, R.color.red_light))
                messageBubble.visibility = View.VISIBLE
                dustedBubble.visibility = View.GONE
            }
            Message.State.deleted -> {
                messageBubble.visibility = View.GONE
                dustedBubble.visibility = View.VISIBLE
                dustedReceipt.text = resources.getString(R.string.state_deleted).toSpanned()
                dustedReceipt.setTextColor(ContextCompat.getColor(context, R.color.message_receipt))
            }
            // A failed delete hides the bubble and shows the `state_deleted_failed` receipt in
            // `red_light`, with "retry" passed to `underlineSpan`.
            Message.State.delete_failed -> {
                messageBubble.visibility = View.GONE
                dustedBubble.visibility = View.VISIBLE
                dustedReceipt.text = underlineSpan(resources.getString(R.string.state_deleted_failed), "retry")
                dustedReceipt.setTextColor(ContextCompat.getColor(context, R.color.red_light))
            }
            Message.State.delivered -> {
                messageSentReceipt.text = resources.getString(R.string.state_sent)
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, R.color.message_receipt))
                dustedBubble.visibility = View.GONE
                messageBubble.visibility = View.VISIBLE
            }
            Message.State.read -> {
                // Null entries in `statuses` count as not read.
                val readCount = message.statuses.count { it?.state == Message.State.read }

                var readCountText = readCount.toString()

                // For example, with `participantCount` 4 the threshold is 3: a `readCount` of 3
                // shows the `all_read` text and 2 shows "2". The plural form follows
                // `participantCount - 1`, not `readCount`.
                if (readCount >= participantCount - 1) {
                    readCountText = resources.getString(R.string.all_read)
                }

                messageSentReceipt.text = resources.getQuantityString(
                        R.plurals.state_read,
                        participantCount - 1,
                        readCountText
                )
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, R.color.message_receipt))

                dustedBubble.visibility = View.GONE
                messageBubble.visibility = View.VISIBLE
            }
            else -> {
            }
        }

        // Same timeline handling as the incoming row; types outside the three listed leave the
        // timeline visibility unchanged.
        when (message.messageType) {
            MessageType.MESSAGE_WITH_DATE -> {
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
