/*
 * Binds one text chat message into a recycled list row. bind fills the message text, timestamp,
 * delivery receipt, reactions, selection checkbox and date divider from the Message model, and
 * routes taps through the shared MessageActionListener. The receipt's wording and color follow the
 * message state. For read messages, bind counts the read statuses against the member count passed
 * in. Taps on the text go through dispatchBubbleClick, which either shows and hides the receipt
 * and timestamp or, in selection mode, flips the model's checked flag.
 */
package app.chat.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.ReactionAdapter;
import app.analytics.TimeUtils;
import app.res.IntegerIds;
import app.res.StringIds;
import app.res.StringValueIds;
import app.ui.ViewUtils;
import app.ui.binding.DividerItemBinding;
import app.ui.binding.ItemMessageBinding;
import app.listener.MessageActionListener;

import com.fenmetro.dust.model.Message;
import com.fenmetro.dust.model.MessageStatus;
import com.fenmetro.dust.model.Payload;
import com.fenmetro.dust.ui.view.MessageCheckBox;

public final class TextMessageViewHolder extends RecyclerView.ViewHolder {
    private final ItemMessageBinding binding;
    /**
     * Shared with dispatchBubbleClick, which reaches it through the holder passed into that static
     * method.
     */
    private final MessageActionListener clickListener;

    public TextMessageViewHolder(ItemMessageBinding binding, MessageActionListener clickListener) {
        super(binding.getRoot());

        this.binding = binding;
        this.clickListener = clickListener;
    }

    /**
     * memberSize is used only for read messages: memberSize - 1 is taken as the number of possible
     * readers. selecting switches taps on the text and checkbox visibility into selection
     * behaviour.
     */
    public final void bind(final Message message, boolean selecting, final int memberSize) {
        View messageBubble = binding.messageBubble;
        TextView messageText = binding.messageText;
        TextView messageSentReceipt = binding.messageSentReceipt;
        TextView messageSentTimestamp = binding.messageSentTimestamp;
        View dustedOutgoingBubble = binding.dustedOutgoingBubble;
        TextView dustedReceipt = binding.dustedReceipt;
        MessageCheckBox checkbox = binding.checkbox;
        View timeLineContainer = binding.timeLineContainer;
        DividerItemBinding timeLineView = binding.timeLineView;
        Context context = binding.getRoot().getContext();
        Resources resources = itemView.getResources();

        String content;
        Payload messagePayload = message.getMessagePayload();
        // A missing payload or missing content shows the messageUnavailable string, so the text
        // view never gets null.
        if (messagePayload != null && messagePayload.getContent() != null) {
            content = messagePayload.getContent();
        } else {
            content = resources.getString(StringValueIds.messageUnavailable);
        }
        String dateTimeText = ViewUtils.formatDateTime(message.getTs());
        // A spaced middle dot is appended so the timestamp reads as a prefix to the receipt beside
        // it.
        String timestampText = dateTimeText + " \u00B7 ";

        messageText.setText(content);
        messageSentTimestamp.setText(timestampText);

        // Reactions
        if (message.getReactions() != null && !message.getReactions().isEmpty()) {
            RecyclerView reactionsView = binding.reactionsView;
            reactionsView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
            reactionsView.setAdapter(new ReactionAdapter(message.getReactions()));
            // Returning false keeps scrolling working in the reactions list. Only the finger-up
            // event reports the reactions to the listener.
            reactionsView.setOnTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    reactionsView.performClick();
                    clickListener.onReactions(message.getReactions());
                }
                return false;
            });
            reactionsView.setVisibility(View.VISIBLE);
        } else {
            binding.reactionsView.setVisibility(View.GONE);
        }

        // Set visibility of receipt and timestamp based on if it is the latest
        if (message.isLatestMessage()) {
            messageSentReceipt.setVisibility(View.VISIBLE);
            messageSentTimestamp.setVisibility(View.VISIBLE);
        } else if (message.getState() == Message.State.sending) {
            messageSentReceipt.setVisibility(View.VISIBLE);
            messageSentTimestamp.setVisibility(View.VISIBLE);
        } else {
            messageSentReceipt.setVisibility(View.GONE);
            messageSentTimestamp.setVisibility(View.GONE);
        }

        // OnClick listener for when a message is clicked
        messageText.setOnClickListener(view -> dispatchBubbleClick(selecting,
                messageSentReceipt, messageSentTimestamp, message, checkbox, this));

        // OnLong click listener for when a message is long clicked
        messageText.setOnLongClickListener(view -> {
            // Returning true consumes the long press so the text's click handler does not also
            // run.
            clickListener.onMessageLongPress(view, message);
            return true;
        });

        // OnClick listener for when the message receipt is clicked
        messageSentReceipt.setOnClickListener(view -> clickListener.onReply(message));

        // OnClick listener for when the checkbox is clicked
        checkbox.setOnClickListener(view -> {
            message.setChecked(!message.getChecked());
            checkbox.setChecked(message.getChecked());
            clickListener.onEdit(message);
        });

        // Deleted and delete_failed rows get no checkbox in selection mode. The checked state is
        // reapplied because the recycled row may have held another message.
        if (selecting) {
            if (message.getState() == Message.State.deleted || message.getState() == Message.State.delete_failed) {
                checkbox.setVisibility(View.GONE);
            } else {
                checkbox.setVisibility(View.VISIBLE);
            }
            checkbox.setChecked(message.getChecked());
        } else {
            checkbox.setVisibility(View.GONE);
        }

        // sent and delivered share one branch. A state with no case, such as media_error, changes
        // none of the receipt or bubble views, so they keep whatever the recycled row showed.
        switch (message.getState()) {
            case sent:
            case delivered:
                messageSentReceipt.setText(resources.getString(StringValueIds.sentStatus));
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, StringIds.colorDefault));
                dustedOutgoingBubble.setVisibility(View.GONE);
                messageBubble.setVisibility(View.VISIBLE);
                break;
            case sending:
                String sendingMessage = resources.getString(StringValueIds.sendingStatus);
                messageSentReceipt.setText(ViewUtils.parseHtml(sendingMessage));
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, StringIds.colorDefault));
                messageBubble.setVisibility(View.VISIBLE);
                dustedOutgoingBubble.setVisibility(View.GONE);
                break;
            case failed:
                String failedMessage = resources.getString(StringValueIds.failedStatus);
                // The failed text is built by underlineText with the word retry and shown in the
                // error color.
                messageSentReceipt.setText(ViewUtils.underlineText(failedMessage, "retry"));
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, StringIds.colorError));
                messageBubble.setVisibility(View.VISIBLE);
                dustedOutgoingBubble.setVisibility(View.GONE);
                break;
            case deleted:
                messageBubble.setVisibility(View.GONE);
                dustedOutgoingBubble.setVisibility(View.VISIBLE);
                String deletedMessage = resources.getString(StringValueIds.deletedMessage);
                dustedReceipt.setText(ViewUtils.parseHtml(deletedMessage));
                dustedReceipt.setTextColor(ContextCompat.getColor(context, StringIds.colorDefault));
                break;
            case delete_failed:
                messageBubble.setVisibility(View.GONE);
                dustedOutgoingBubble.setVisibility(View.VISIBLE);
                String deleteFailedMessage = resources.getString(StringValueIds.deleteFailedMessage);
                dustedReceipt.setText(ViewUtils.underlineText(deleteFailedMessage, "retry"));
                dustedReceipt.setTextColor(ContextCompat.getColor(context, StringIds.colorError));
                break;
            case read:
                // Counts statuses in the read state; a null status list counts as zero readers.
                int readCount = 0;
                if (message.getStatuses() != null) {
                    for (MessageStatus status : message.getStatuses()) {
                        if (status.getState() == Message.State.read) {
                            readCount++;
                        }
                    }
                }
                int i = memberSize - 1;
                String count;
                // Example: with memberSize 4 there are 3 possible readers, so 3 reads show
                // everyone and 1 read shows 1. With memberSize 1 there are 0 possible readers, and
                // 0 reads already show everyone.
                if (readCount >= i) {
                    count = resources.getString(StringValueIds.everyone);
                } else {
                    count = String.valueOf(readCount);
                }
                // The plural form is chosen from the number of possible readers, not from
                // readCount, and count fills the format. For example, memberSize 2 gives quantity
                // 1 whatever the read count.
                messageSentReceipt.setText(resources.getQuantityString(IntegerIds.readReceiptsPlural, i, count));
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, StringIds.colorDefault));
                dustedOutgoingBubble.setVisibility(View.GONE);
                messageBubble.setVisibility(View.VISIBLE);
                break;
        }

        // WITH_DATE uses the default-argument formatter with false, the under-one-hour type uses
        // formatTimeAgo with true, and WITHOUT_DATE hides the divider.
        switch (message.getMessageType()) {
            case MESSAGE_WITH_DATE:
                // Leaves the third argument at its default value
                timeLineView.titleView.setText(TimeUtils.formatTimeAgoWithDefaults(message.getTs(), context, false, 4, null));
                timeLineContainer.setVisibility(View.VISIBLE);
                break;
            case MESSAGE_WITHOUT_DATE:
                timeLineContainer.setVisibility(View.GONE);
                break;
            case MESSAGE_WITH_DATE_LESS_ONE_HOUR:
                timeLineView.titleView.setText(TimeUtils.formatTimeAgo(message.getTs(), context, true));
                timeLineContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Outside selection, the receipt and timestamp each flip from their own current visibility. If
     * the receipt is VISIBLE and the timestamp is GONE, one tap swaps them. In selection mode the
     * tap flips the checked flag, copies it to the checkbox, then reports onEdit.
     */
    private static void dispatchBubbleClick(boolean selecting, TextView messageReceipt,
                                            TextView messageTimestamp, Message message,
                                            MessageCheckBox checkBox, TextMessageViewHolder holder) {
        if (!selecting) {
            messageReceipt.setVisibility(messageReceipt.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            messageTimestamp.setVisibility(messageTimestamp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        } else {
            message.setChecked(!message.getChecked());
            checkBox.setChecked(message.getChecked());
            holder.clickListener.onEdit(message);
        }
    }
}
