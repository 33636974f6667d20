/*
 * Renders one chat message row and routes its taps to a MessageActionListener. bind reads the
 * Message and shows or hides the normal bubble, the placeholder bubble, receipt, timestamp,
 * reactions, checkbox, media and date divider. It also installs new listeners that capture the
 * message being bound. The static handle methods are the bodies of those listeners. The image,
 * bubble and checkbox handlers flip the message's checked flag, so the Message object itself holds
 * the selection. Media loads through MediaRepository, whose callback may later change the message
 * state to media_error.
 */
package app.chat.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetro.dust.model.MediaMetadata;
import com.fenmetro.dust.model.Message;
import com.fenmetro.dust.model.MessageStatus;
import com.fenmetro.dust.model.Reaction;
import com.fenmetro.dust.model.ThumbnailMetadata;
import com.fenmetro.dust.ui.view.MessageCheckBox;

import app.alerts.ReactionAdapter;
import app.analytics.TimeUtils;
import app.chat.MediaRepository;
import app.listener.MessageActionListener;
import app.res.R;
import app.ui.ViewUtils;
import app.ui.binding.DividerItemBinding;
import app.ui.binding.MessageItemBinding2;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MessageViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * binding gives direct access to every child view. clickListener receives all user actions,
     * and the static handlers reach it through the holder passed to them.
     */
    private final MessageItemBinding2 binding;
    private final MessageActionListener clickListener;

    public MessageViewHolder2(MessageItemBinding2 binding, MessageActionListener clickListener) {
        super(binding.getRoot());
        this.binding = binding;
        this.clickListener = clickListener;
    }

    /**
     * Returns false, so the touch is not consumed and the reaction list can still handle the
     * gesture itself. Only the finger-up event opens the reactions, after performClick is called
     * on the list.
     */
    private static final boolean handleReactionsTouch(RecyclerView recyclerView, MessageViewHolder2 holder, Message message, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            recyclerView.performClick();
            holder.clickListener.onReactions(message.getReactions());
        }
        return false;
    }

    /**
     * Outside edit mode the checked flag is left alone, but onEdit is still reported. In edit mode
     * the flag is flipped first and the checkbox is set from the new value, so the listener sees
     * the updated message.
     */
    private static final void handleImageClick(boolean isEditMode, Message message, MessageCheckBox checkBox, MessageViewHolder2 holder, View view) {
        if (isEditMode) {
            message.setChecked(true ^ message.getChecked());
            checkBox.setChecked(message.getChecked());
        }
        holder.clickListener.onEdit(message);
    }

    /**
     * In edit mode a tap selects or deselects the message just as the checkbox does, and stops
     * there. Otherwise the tap shows or hides the receipt and timestamp lines.
     */
    private static final void handleBubbleClick(boolean isEditMode, TextView receipt, TextView timestamp, Message message, MessageCheckBox checkBox, MessageViewHolder2 holder, View view) {
        if (isEditMode) {
            message.setChecked(true ^ message.getChecked());
            checkBox.setChecked(message.getChecked());
            holder.clickListener.onEdit(message);
            return;
        }
        // Each view flips from its own current state, so the two can end up out of step if they
        // start different.
        receipt.setVisibility(receipt.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        timestamp.setVisibility(timestamp.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns true to consume the long press, so the bubble's click handler does not also run for
     * the same gesture.
     */
    private static final boolean handleBubbleLongClick(MessageViewHolder2 holder, Message message, View view) {
        MessageActionListener listener = holder.clickListener;
        listener.onMessageLongPress(view, message);
        return true;
    }

    /**
     * A tap on the receipt line is reported as a reply to this message, whatever the edit mode.
     */
    private static final void handleReceiptClick(MessageViewHolder2 holder, Message message, View view) {
        holder.clickListener.onReply(message);
    }

    /**
     * Unlike the image and bubble handlers, this one has no edit-mode check; bind shows the
     * checkbox only when isEditMode is true.
     */
    private static final void handleCheckBoxClick(Message message, MessageCheckBox checkBox, MessageViewHolder2 holder, View view) {
        message.setChecked(!message.getChecked());
        checkBox.setChecked(message.getChecked());
        holder.clickListener.onEdit(message);
    }

    // Underlines the text from the first occurrence of substr to the end.
    private final SpannableString underlineSubstring(String text, String substr) {
        SpannableString spannableString = new SpannableString(text);
        // The match is case-sensitive because ignoreCase is false. For example, text "tap to retry
        // now" with substr "retry" gives index 7, and the span covers 7 to 16, which is "retry
        // now". With no match the text is returned without a span.
        if (StringsKt.contains(text, substr, false)) {
            spannableString.setSpan(new UnderlineSpan(), StringsKt.indexOf(text, substr, 0, false), text.length(), 0);
        }
        return spannableString;
    }

    /**
     * Most views are set again on each call because RecyclerView reuses the holder for other
     * messages. The listeners are created again so they capture this message and this isEditMode.
     * recipientCount is read only in the read state.
     */
    public final void bind(Message message, final boolean isEditMode, final MediaRepository mediaRepository, final int recipientCount) {
        View messageBubble = this.binding.messageBubble;
        TextView messageSentReceipt = this.binding.messageSentReceipt;
        final TextView messageTimestamp = this.binding.messageTimestamp;
        final ImageView image = this.binding.image;
        View dustedOutgoingBubble = this.binding.dustedOutgoingBubble;
        TextView dustedReceipt = this.binding.dustedReceipt;
        final MessageCheckBox checkbox = this.binding.checkbox;
        View timeLineContainer = this.binding.timeLineContainer;
        final DividerItemBinding timeLineView = this.binding.timeLineView;
        Context context = this.binding.getRoot().getContext();
        // holder is captured by the listeners below and passed on to the static handlers.
        final MessageViewHolder2 holder = this;
        messageTimestamp.setText(ViewUtils.formatDateTime(message.getTs()) + " · ");
        // The latest message and a sending message show receipt and timestamp. Any other message
        // hides them, also in edit mode.
        if (message.isLatestMessage()) {
            messageSentReceipt.setVisibility(View.VISIBLE);
            messageTimestamp.setVisibility(View.VISIBLE);
        } else if (message.getState() == Message.State.sending) {
            messageSentReceipt.setVisibility(View.VISIBLE);
            messageTimestamp.setVisibility(View.VISIBLE);
        } else {
            messageSentReceipt.setVisibility(View.GONE);
            messageTimestamp.setVisibility(View.GONE);
        }
        List<Reaction> reactions = message.getReactions();
        if (reactions == null || reactions.isEmpty()) {
            this.binding.reactionList.setVisibility(View.GONE);
        } else {
            RecyclerView reactionView = this.binding.reactionList;
            // reverseLayout is true, so the horizontal reaction list fills from the end edge. Null
            // and empty reaction lists both hide the row instead.
            reactionView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
            List<Reaction> reactions2 = message.getReactions();
            reactionView.setAdapter(new ReactionAdapter(reactions2));
            // The touch listener is replaced on each bind so that it reports this message's
            // reactions and not those of a message bound earlier.
            reactionView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    return MessageViewHolder2.handleReactionsTouch(reactionView, holder, message, view, motionEvent);
                }
            });
            reactionView.setVisibility(View.VISIBLE);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MessageViewHolder2.handleImageClick(isEditMode, message, checkbox, holder, view);
            }
        });
        this.binding.bubbleContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MessageViewHolder2.handleBubbleClick(isEditMode, messageSentReceipt, messageTimestamp, message, checkbox, holder, view);
            }
        });
        this.binding.bubbleContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                return MessageViewHolder2.handleBubbleLongClick(holder, message, view);
            }
        });
        messageSentReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MessageViewHolder2.handleReceiptClick(holder, message, view);
            }
        });
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MessageViewHolder2.handleCheckBoxClick(message, checkbox, holder, view);
            }
        });
        // resources and context supply the receipt strings and colours used in the state switch
        // below.
        Resources resources = this.itemView.getResources();
        // Deleted and delete_failed messages cannot be selected in edit mode, but the checkbox
        // still mirrors the checked flag. Outside edit mode only the visibility is set.
        if (isEditMode) {
            if (message.getState() != Message.State.deleted && message.getState() != Message.State.delete_failed) {
                checkbox.setVisibility(View.VISIBLE);
                checkbox.setChecked(message.getChecked());
            } else {
                checkbox.setVisibility(View.GONE);
                checkbox.setChecked(message.getChecked());
            }
        } else {
            checkbox.setVisibility(View.GONE);
        }
        // Video messages load their thumbnail's content, and other messages load the media
        // content. content stays null when the metadata or the thumbnail is absent.
        String content = null;
        if (message.isVideoMessage()) {
            ThumbnailMetadata thumbnailMetadata;
            MediaMetadata mediaMetadata = message.getMediaMetadata();
            if (mediaMetadata == null || (thumbnailMetadata = mediaMetadata.getThumbnailMetadata()) == null) {
                thumbnailMetadata = null;
            }
            if (thumbnailMetadata != null) {
                content = thumbnailMetadata.getContent();
            }
        } else {
            MediaMetadata mediaMetadata2 = message.getMediaMetadata();
            if (mediaMetadata2 != null) {
                content = mediaMetadata2.getContent();
            }
        }
        MediaMetadata mediaMetadata3 = message.getMediaMetadata();
        String mimeType = mediaMetadata3 != null ? mediaMetadata3.getMimeType() : null;
        // A load starts only when both content and a MIME type are present. Otherwise this block
        // leaves the image as it is.
        if (content != null && mimeType != null) {
            // The image is held through a WeakReference, so the pending load does not by itself
            // keep the view reachable.
            mediaRepository.loadImageWithCallback(content, new WeakReference<>(image), R.color.image_placeholder, true, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean loaded) {
                    // On success the progress bar is hidden and the image is shown, with the video
                    // icon shown only for video messages.
                    if (loaded) {
                        holder.binding.mediaProgress.setVisibility(View.GONE);
                        image.setVisibility(View.VISIBLE);
                        if (message.isVideoMessage()) {
                            holder.binding.mediaProgress.setVisibility(View.GONE);
                            holder.binding.videoIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.binding.videoIcon.setVisibility(View.GONE);
                        }
                    } else {
                        // The error is recorded on the message and shown right away.
                        message.setState(Message.State.media_error);
                        holder.binding.mediaProgress.setVisibility(View.GONE);
                        holder.binding.mediaError.setVisibility(View.VISIBLE);
                    }
                    return Unit.INSTANCE;
                }
            });
        }
        // Cleared before the state switch so a reused holder does not keep an earlier error. The
        // media_error case turns it on again.
        this.binding.mediaError.setVisibility(View.GONE);
        // Each state chooses which of the two bubbles is visible and what the receipt says.
        // deleted and delete_failed show only the placeholder bubble, with its own receipt text.
        switch (message.getState()) {
            case deleted:
                messageBubble.setVisibility(View.GONE);
                dustedOutgoingBubble.setVisibility(View.VISIBLE);
                String deleted = resources.getString(R.string.deleted_for_everyone);
                dustedReceipt.setText(ViewUtils.parseHtml(deleted));
                dustedReceipt.setTextColor(ContextCompat.getColor(context, R.color.grey40));
                break;
            case delete_failed:
                messageBubble.setVisibility(View.GONE);
                dustedOutgoingBubble.setVisibility(View.VISIBLE);
                String deleteFailed = resources.getString(R.string.delete_failed);
                // Only the text from the first "retry" to the end is underlined, and the line is
                // drawn in red.
                dustedReceipt.setText(underlineSubstring(deleteFailed, "retry"));
                dustedReceipt.setTextColor(ContextCompat.getColor(context, R.color.red80));
                break;
            // sent and delivered use the same receipt string and colour, with "delete" underlined.
            case sent:
                String sent = resources.getString(R.string.delete_receipt);
                messageSentReceipt.setText(underlineSubstring(sent, "delete"));
                dustedOutgoingBubble.setVisibility(View.GONE);
                messageBubble.setVisibility(View.VISIBLE);
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, R.color.grey40));
                break;
            case sending:
                String sending = resources.getString(R.string.sending);
                messageSentReceipt.setText(ViewUtils.parseHtml(sending));
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, R.color.grey40));
                messageBubble.setVisibility(View.VISIBLE);
                dustedOutgoingBubble.setVisibility(View.GONE);
                // A non-video media message that is still sending shows the progress bar in place
                // of the image. The load callback swaps them back on success.
                if (message.isMediaMessage()) {
                    if (message.isVideoMessage()) {

                    } else {
                        this.binding.mediaProgress.setVisibility(View.VISIBLE);
                        image.setVisibility(View.GONE);
                    }
                }
                break;
            case failed:
                String failed = resources.getString(R.string.failed_sent_receipt);
                messageSentReceipt.setText(underlineSubstring(failed, "retry"));
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, R.color.red80));
                messageBubble.setVisibility(View.VISIBLE);
                dustedOutgoingBubble.setVisibility(View.GONE);
                break;
            case media_error:
                messageBubble.setVisibility(View.VISIBLE);
                dustedOutgoingBubble.setVisibility(View.GONE);
                this.binding.mediaProgress.setVisibility(View.GONE);
                // Both click listeners are removed, so a tap neither toggles the receipt nor
                // changes the selection. The long-press listener stays in place.
                this.binding.bubbleContent.setOnClickListener(null);
                this.binding.getRoot().setOnClickListener(null);
                this.binding.mediaError.setVisibility(View.VISIBLE);
                break;
            case delivered:
                String delivered = resources.getString(R.string.delete_receipt);
                messageSentReceipt.setText(underlineSubstring(delivered, "delete"));
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, R.color.grey40));
                dustedOutgoingBubble.setVisibility(View.GONE);
                messageBubble.setVisibility(View.VISIBLE);
                break;
            case read:
                List<MessageStatus> statuses = message.getStatuses();
                int readCount = 0;
                // Counts the statuses in the read state, and a null or empty list gives 0. The
                // overflow check throws if the count wraps past Integer.MAX_VALUE.
                if (statuses != null) {
                    Iterable statusIterable = statuses;
                    if ((statusIterable instanceof Collection) && ((Collection) statusIterable).isEmpty()) {

                    } else {
                        int counted = 0;
                        for (Object element : statusIterable) {
                            MessageStatus status = (MessageStatus) element;
                            if (status.getState() == Message.State.read && (counted = counted + 1) < 0) {
                                CollectionsKt.throwCountOverflow();
                            }
                        }
                        readCount = counted;
                    }
                }
                // One is subtracted from recipientCount. For example, with recipientCount 4,
                // otherRecipients is 3: a readCount of 3 shows the everyone text, and a readCount
                // of 2 shows "2". otherRecipients also picks the plural form.
                int otherRecipients = recipientCount - 1;
                String countText = readCount >= otherRecipients ? resources.getString(R.string.everyone) : String.valueOf(readCount);
                String readReceipt = resources.getQuantityString(R.plurals.read_by_message, otherRecipients, countText);
                messageSentReceipt.setText(underlineSubstring(readReceipt, "delete"));
                messageSentReceipt.setTextColor(ContextCompat.getColor(context, R.color.grey40));
                dustedOutgoingBubble.setVisibility(View.GONE);
                messageBubble.setVisibility(View.VISIBLE);
                break;
        }
        // MESSAGE_WITHOUT_DATE hides the date divider. The two date types both show it and differ
        // only in the formatter used for its title.
        switch (message.getMessageType()) {
            case MESSAGE_WITHOUT_DATE:
                timeLineContainer.setVisibility(View.GONE);
                break;
            case MESSAGE_WITH_DATE:
                timeLineView.titleView.setText(TimeUtils.formatTimeAgoWithDefaults(message.getTs(), context, false, 4, null));
                timeLineContainer.setVisibility(View.VISIBLE);
                break;
            case MESSAGE_WITH_DATE_LESS_ONE_HOUR:
                timeLineView.titleView.setText(TimeUtils.formatTimeAgo(message.getTs(), context, true));
                timeLineContainer.setVisibility(View.VISIBLE);
                break;
        }
    }
}
