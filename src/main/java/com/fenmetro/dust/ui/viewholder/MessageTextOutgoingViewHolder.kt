/*
 * Binds one outgoing text message to a recycled chat row, following the same flow as the incoming
 * holder but with no avatar. It also adds a receipt line beside the timestamp. Each message state
 * sets that receipt's text and colour and chooses between the normal and dusted bubble. For read
 * messages, the receipt gives a read count measured against participantCount. The tap, long-press
 * and checkbox listeners share the message's checked flag and report through the callback, with
 * deleteMode deciding between detail toggling and selection.
 */
package com.fenmetro.dust.ui.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.fenmetro.cyberdust.R
import com.fenmetro.dust.data.callback.MessageClickCallback
import com.fenmetro.dust.model.Message
import com.fenmetro.dust.model.MessageType
import com.fenmetro.dust.ui.view.MessageCheckBox
import com.fenmetro.dust.utils.getMessageExpiredTime
import com.fenmetro.dust.utils.extensions.getFormattedTimestamp
import com.fenmetro.dust.utils.extensions.toSpanned
import com.fenmetro.dust.utils.extensions.underlineSpan

/**
 * Unlike the incoming holder, view and clickListener are public properties here.
 */
class MessageTextOutgoingViewHolder(val view: View,
                                    val clickListener: MessageClickCallback): RecyclerView.ViewHolder(view) {

    /**
     * participantCount is used only to build the receipt for read messages.
     */
    fun bind(
            message: Message,
            deleteMode: Boolean,
            participantCount: Int
    ) {

        // Setup View Elements
        val messageBubbleLayout: RelativeLayout = view.findViewById(R.id.message_bubble)
        val messageText: TextView = view.findViewById(R.id.messageText)
        val messageReceipt: TextView = view.findViewById(R.id.message_sent_receipt)
        val messageTimestamp: TextView = view.findViewById(R.id.message_sent_timestamp)
        val dustedMessageBubbleLayout: RelativeLayout = view.findViewById(R.id.dusted_outgoing_bubble)
        val dustedMessageReceipt: TextView = view.findViewById(R.id.dusted_receipt)
        val messageCheckBox: MessageCheckBox = view.findViewById(R.id.checkbox)
        val timeLineContainer: FrameLayout = view.findViewById(R.id.time_line_container)
        val timeLineView: View = view.findViewById(R.id.time_line_view)

        val context = view.context
        // Set Message
        val content = message.messagePayload?.content
                ?: itemView.resources.getString(R.string.error_no_content)
        // A middle dot with a space on each side is appended, so a formatted time T becomes "T ·
        // ". The timestamp and the receipt are always shown or hidden together.
        val timestamp = message.ts.getFormattedTimestamp() + " ${Typography.middleDot} "

        // No check against Message.Type.Unsupported is made here; the payload content or the
        // no-content fallback is shown as is.
        messageText.text = content
        messageTimestamp.text = timestamp

        // Manage visibilities and states of sent + timestamp in the bubble
        // For latest message, set visibility to VISIBLE
        if (message.isLatestMessage){
            messageReceipt.visibility = View.VISIBLE
            messageTimestamp.visibility = View.VISIBLE
        }
        else{
            // If it is not latest message, we should hide the per message details (receipt and timestamp)
            // unless the message is currently in a "sending" state (pending)
            if (message.state == Message.State.sending) {
                messageReceipt.visibility = View.VISIBLE
                messageTimestamp.visibility = View.VISIBLE
            } else {
                messageReceipt.visibility = View.GONE
                messageTimestamp.visibility = View.GONE
            }
        }

        // The following takes care of tapping the message and displaying additional details for the message
        messageText.setOnClickListener {
            if (!deleteMode) {
                // Each view flips according to its own state. The rule above always leaves the two
                // in the same state, so they normally move together.
                messageReceipt.visibility = if (messageReceipt.isGone) View.VISIBLE else View.GONE
                messageTimestamp.visibility = if (messageTimestamp.isGone) View.VISIBLE else View.GONE
            } else {
                message.checked = !message.checked
                messageCheckBox.isChecked = message.checked
                clickListener.messageClick(message)
            }
        }

        // On Long Click, notify the listener and toggle the selection
        messageText.setOnLongClickListener {
            // Same order as the incoming holder: the callback sees checked before it is flipped,
            // and true consumes the press.
            clickListener.messageReceiptClick(message)
            message.checked = !message.checked
            messageCheckBox.isChecked = message.checked
            return@setOnLongClickListener true
        }
        // Set checkbox click action
        messageCheckBox.setOnClickListener {
            // The checkbox path flips the flag, then notifies, matching the delete-mode tap.
            message.checked = !message.checked
            messageCheckBox.isChecked = message.checked
            clickListener.messageClick(message)
        }

        if (deleteMode) {
            // If not deleted or deleting error enable the checkbox
            messageCheckBox.visibility = if (message.state == Message.State.deleted ||
                    message.state == Message.State.delete_failed)
                // deleted and delete_failed rows get no checkbox in delete mode.
                View.GONE else View.VISIBLE

            messageCheckBox.isChecked = message.checked
        } else {
            messageCheckBox.visibility = View.GONE
        }

        // Each listed state sets the receipt colour, not just its text, because a recycled row may
        // still carry red from a failed state. A state not listed leaves text, colour and bubble
        // visibility as the last bind set them.
        when (message.state) {
            Message.State.sent -> {
                // sent and delivered show the same state_sent text.
                messageReceipt.text = itemView.resources.getString(R.string.state_sent)
                messageReceipt.setTextColor(ContextCompat.getColor(context, R.color.message_receipt))
                dustedMessageBubbleLayout.visibility = View.GONE
                messageBubbleLayout.visibility = View.VISIBLE
            }
            Message.State.sending -> {
                // Only the sending text is passed through toSpanned among the normal-bubble
                // receipts.
                messageReceipt.text = itemView.resources.getString(R.string.state_sending).toSpanned()
                messageReceipt.setTextColor(ContextCompat.getColor(context, R.color.message_receipt))
                messageBubbleLayout.visibility = View.VISIBLE
                dustedMessageBubbleLayout.visibility = View.GONE
            }
            Message.State.failed -> {
                // The failed text goes through underlineSpan with "retry" and is drawn in
                // red_light.
                messageReceipt.text = itemView.resources.getString(R.string.state_failed)
                        .underlineSpan("retry")
                messageReceipt.setTextColor(ContextCompat.getColor(context, R.color.red_light))
                messageBubbleLayout.visibility = View.VISIBLE
                dustedMessageBubbleLayout.visibility = View.GONE
            }
            Message.State.deleted -> {
                messageBubbleLayout.visibility = View.GONE
                dustedMessageBubbleLayout.visibility = View.VISIBLE
                dustedMessageReceipt.text = itemView.resources.getString(R.string.state_deleted)
                        .toSpanned()
                // The colour is reset here because delete_failed writes red into this same view.
                dustedMessageReceipt.setTextColor(ContextCompat.getColor(context, R.color.message_receipt))
            }
            Message.State.delete_failed -> {
                // Unlike the incoming holder, delete_failed also uses the dusted bubble.
                messageBubbleLayout.visibility = View.GONE
                dustedMessageBubbleLayout.visibility = View.VISIBLE
                dustedMessageReceipt.text = itemView.resources.getString(R.string.state_deleted_failed)
                        .underlineSpan("retry")
                dustedMessageReceipt.setTextColor(ContextCompat.getColor(context, R.color.red_light))
            }
            Message.State.delivered -> {
                messageReceipt.text = itemView.resources.getString(R.string.state_sent)
                messageReceipt.setTextColor(ContextCompat.getColor(context, R.color.message_receipt))
                dustedMessageBubbleLayout.visibility = View.GONE
                messageBubbleLayout.visibility = View.VISIBLE
            }
            Message.State.read -> {
                // readCount counts statuses in read state, and receiptCount is one fewer than
                // participantCount. With 4 participants receiptCount is 3: 2 reads pass "2", while
                // 3 or more pass the all_read string. With 1 participant receiptCount is 0, so any
                // count gives all_read.
                val readCount = message.statuses.count { it.state == Message.State.read }
                val receiptCount = participantCount - 1
                val hasReadReceipt = when {
                    readCount >= receiptCount ->
                        itemView.resources.getString(R.string.all_read)
                    else ->
                        readCount.toString()
                }
                // The plural form is chosen by receiptCount, not readCount; the chosen count or
                // all_read string is the format argument.
                messageReceipt.text = itemView.resources.getQuantityString(
                        R.plurals.state_read, receiptCount, hasReadReceipt)
                messageReceipt.setTextColor(ContextCompat.getColor(context, R.color.message_receipt))
                dustedMessageBubbleLayout.visibility = View.GONE
                messageBubbleLayout.visibility = View.VISIBLE
            }
            else -> {}
        }

        // Control occurrence of dates in outgoing messages
        when (message.messageType){
            // Same separator handling as incoming: unlisted types keep the previous visibility.
            MessageType.MESSAGE_WITH_DATE -> {
                val text = getMessageExpiredTime(message.ts, context)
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
