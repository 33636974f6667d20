/*
 * Binds one incoming message row. It fills the text and timestamp, builds a horizontal reactions
 * list, and sets the visibility of the timestamp, avatar, selection checkbox, deleted-message
 * receipt and date divider. It also wires listeners that call the MessageActionListener from the
 * constructor. In selection mode a bubble tap or a checkbox tap flips the message's checked flag,
 * mirrors it on the checkbox and calls onEdit. Outside selection mode a bubble tap toggles the
 * timestamp. Visibilities are set for both outcomes, so a recycled row does not keep its previous
 * message's layout.
 */
package app.chat.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.TimeUtils;
import app.alerts.ReactionAdapter;
import app.chat.MediaRepository;
import app.listener.MessageActionListener;
import app.res.LayoutIds;
import app.res.StringValueIds;
import app.ui.ViewUtils;
import app.ui.binding.DividerItemBinding;
import app.ui.binding.IncomingMessageBinding;

import com.fenmetro.dust.model.Message;
import com.fenmetro.dust.model.Payload;
import com.fenmetro.dust.model.Reaction;
import com.fenmetro.dust.ui.view.MessageCheckBox;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.List;

public final class MessageViewHolder extends RecyclerView.ViewHolder {
    private final IncomingMessageBinding binding;
    private final MessageActionListener clickListener;
    /**
     * When true, bind hides the avatar and skips loading its image.
     */
    private final boolean hideAvatars;

    public MessageViewHolder(IncomingMessageBinding binding, MessageActionListener clickListener, boolean hideAvatars) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.binding = binding;
        this.clickListener = clickListener;
        this.hideAvatars = hideAvatars;
    }

    /**
     * Acts only on ACTION_UP: it calls performClick, then onReactions with the message's
     * reactions. The listener is set only when the reactions were non-null at bind time. Returning
     * false leaves the event unconsumed, so the list still handles it itself.
     */
    private static final boolean onReactionsTouch(RecyclerView $this_apply, MessageViewHolder this$0, Message $message, View view, MotionEvent event) {
        Intrinsics.checkNotNullParameter($this_apply, "$this_apply");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($message, "$message");
        if (event.getAction() == MotionEvent.ACTION_UP) {
            $this_apply.performClick();
            MessageActionListener messageActionListener = this$0.clickListener;
            List<Reaction> reactions = $message.getReactions();
            Intrinsics.checkNotNull(reactions);
            messageActionListener.onReactions(reactions);
        }
        return false;
    }

    /**
     * selectionMode is captured at bind time, so a mode change takes effect only after the row is
     * bound again. Outside selection mode a tap flips the timestamp between GONE and VISIBLE;
     * inside it the tap acts like a checkbox tap.
     */
    private static final void onBubbleClick(boolean selectionMode, TextView $messageTimestamp, Message $message, MessageCheckBox $checkBox, MessageViewHolder this$0, View it) {
        Intrinsics.checkNotNullParameter($messageTimestamp, "$messageTimestamp");
        Intrinsics.checkNotNullParameter($message, "$message");
        Intrinsics.checkNotNullParameter($checkBox, "$checkBox");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (!selectionMode) {
            $messageTimestamp.setVisibility($messageTimestamp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        } else {
            // The checked state lives on the message object, so it survives recycling and the next
            // bind sets the checkbox from it.
            $message.setChecked(!$message.getChecked());
            $checkBox.setChecked($message.getChecked());
            this$0.clickListener.onEdit($message);
        }
    }

    /**
     * Returns true so the long press is consumed and no click follows it.
     */
    private static final boolean onBubbleLongClick(MessageViewHolder this$0, Message $message, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($message, "$message");

        MessageActionListener messageActionListener = this$0.clickListener;
        Intrinsics.checkNotNull(it);
        messageActionListener.onMessageLongPress(it, $message);
        return true;
    }

    private static final void onCheckBoxClick(Message $message, MessageCheckBox $checkBox, MessageViewHolder this$0, View it) {
        Intrinsics.checkNotNullParameter($message, "$message");
        Intrinsics.checkNotNullParameter($checkBox, "$checkBox");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        $message.setChecked(!$message.getChecked());
        $checkBox.setChecked($message.getChecked());
        this$0.clickListener.onEdit($message);
    }

    /**
     * Reports the userId passed to bind, not a value read from the message.
     */
    private static final void onAvatarClick(MessageViewHolder this$0, String $userId, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($userId, "$userId");
        this$0.clickListener.onLink($userId);
    }

    public final void bind(final Message message, final boolean selectionMode, MediaRepository mediaRepository, final String userId) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
        Intrinsics.checkNotNullParameter(userId, "userId");

        final View messageBubble = binding.messageBubble;
        Intrinsics.checkNotNullExpressionValue(messageBubble, "messageBubble");
        final View messageUserAvatar = binding.messageUserAvatar;
        Intrinsics.checkNotNullExpressionValue(messageUserAvatar, "messageUserAvatar");
        final TextView messageText = binding.messageText;
        Intrinsics.checkNotNullExpressionValue(messageText, "messageText");
        final TextView messageTimestamp = binding.messageTimestamp;
        Intrinsics.checkNotNullExpressionValue(messageTimestamp, "messageTimestamp");
        final View dustedIncomingBubble = binding.dustedIncomingBubble;
        Intrinsics.checkNotNullExpressionValue(dustedIncomingBubble, "dustedIncomingBubble");
        final TextView dustedReceipt = binding.dustedReceipt;
        Intrinsics.checkNotNullExpressionValue(dustedReceipt, "dustedReceipt");
        final MessageCheckBox checkBox = binding.checkbox;
        Intrinsics.checkNotNullExpressionValue(checkBox, "checkbox");

        final View timeLineContainer = binding.timeLineContainer;
        Intrinsics.checkNotNullExpressionValue(timeLineContainer, "timeLineContainer");
        final DividerItemBinding timeLineView = binding.timeLineView;
        Intrinsics.checkNotNullExpressionValue(timeLineView, "timeLineView");

        final Context context = this.binding.getRoot().getContext();
        Resources resources = context.getResources();

        Payload messagePayload = message.getMessagePayload();
        // The placeholder is used when there is no payload or its content is null; an empty
        // content string is still shown as is.
        String content = (messagePayload != null && (messagePayload.getContent() != null))
                ? messagePayload.getContent()
                : resources.getString(StringValueIds.messagePlaceholder);
        Intrinsics.checkNotNullExpressionValue(content, "getString(...)");

        messageTimestamp.setText(ViewUtils.formatDateTime(message.getTs()));
        // Only a type equal to the Unsupported ordinal gets the fixed update notice; every other
        // type shows the content.
        messageText.setText((message.getType() != Message.Type.Unsupported.ordinal())
                ? content
                : "Unsupported message type, please update.");

        if ((message.getReactions() != null) && (!message.getReactions().isEmpty())) {
            RecyclerView reactionsView = binding.reactions;
            // With reverseLayout true, the first reaction sits at the trailing end of the
            // horizontal row.
            reactionsView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, true));
            List<Reaction> reactions = message.getReactions();
            Intrinsics.checkNotNull(reactions);
            // A new adapter on each bind, so the list shows exactly this message's reactions.
            reactionsView.setAdapter(new ReactionAdapter(reactions));
            reactionsView.setOnTouchListener((view, event) -> onReactionsTouch(reactionsView, this, message, view, event));
            reactionsView.setVisibility(View.VISIBLE);
        } else {
            binding.reactions.setVisibility(View.GONE);
        }

        // The latest message and a sending message show their timestamp. Any other message hides
        // it, also in selection mode, so a recycled view never keeps the row it showed before.
        if (message.isLatestMessage() || message.getState() == Message.State.sending) {
            messageTimestamp.setVisibility(View.VISIBLE);
        } else {
            messageTimestamp.setVisibility(View.GONE);
        }

        // These listeners are replaced on every bind, so the message, checkbox and selection mode
        // they capture match the row now shown.
        messageText.setOnClickListener(it -> onBubbleClick(selectionMode, messageTimestamp, message, checkBox, this, it));
        messageText.setOnLongClickListener(it -> onBubbleLongClick(this, message, it));
        checkBox.setOnClickListener(it -> onCheckBoxClick(message, checkBox, this, it));
        messageUserAvatar.setOnClickListener(it -> onAvatarClick(this, userId, it));

        if (hideAvatars) {
            messageUserAvatar.setVisibility(View.GONE);
        } else {
            messageUserAvatar.setVisibility(View.VISIBLE);
            // Weak reference, so the image load does not keep the avatar view reachable after the
            // row lets it go.
            final WeakReference backgroundReference = new WeakReference(messageUserAvatar);
            Intrinsics.checkNotNull(context);
            // The placeholder color is resolved from the current theme's attribute, so it follows
            // the active theme.
            int bubbleColorId = ViewUtils.getThemeResourceId(context, LayoutIds.avatarPlaceholderColor);
            // mask 16: the last flag takes its default value
            MediaRepository.loadImage$default(mediaRepository, userId, backgroundReference, bubbleColorId, true, false, 16, null);
        }

        if (selectionMode) {
            // Deleted and delete-failed messages get no checkbox, even in selection mode.
            if (message.getState() != Message.State.deleted && message.getState() != Message.State.delete_failed) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // Set even when the box is hidden, so it matches the message's checked flag whenever
            // it appears.
            checkBox.setChecked(message.getChecked());
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // Deleted shows the receipt. Every other state shows the message bubble, so a recycled
        // view never keeps the bubbles from the row it showed before.
        switch (message.getState()) {
            case deleted:
                messageBubble.setVisibility(View.GONE);
                dustedIncomingBubble.setVisibility(View.VISIBLE);
                String receiptText = resources.getString(StringValueIds.dustedReceiptText);
                Intrinsics.checkNotNullExpressionValue(receiptText, "getString(...)");
                // The receipt string is parsed as HTML so its markup renders as styling.
                dustedReceipt.setText(ViewUtils.parseHtml(receiptText));
                break;
            case delivered:
                messageBubble.setVisibility(View.VISIBLE);
                dustedIncomingBubble.setVisibility(View.GONE);
                break;
            case read:
            default:
                messageBubble.setVisibility(View.VISIBLE);
                dustedIncomingBubble.setVisibility(View.GONE);
                break;
        }

        // The date divider shows only for the two dated types. Under one hour it uses
        // formatTimeAgo with its flag true; otherwise it uses formatTimeAgoWithDefaults with
        // false.
        switch (message.getMessageType()) {
            case MESSAGE_WITHOUT_DATE:
                timeLineContainer.setVisibility(View.GONE);
                break;
            case MESSAGE_WITH_DATE: {
                timeLineView.titleView.setText(TimeUtils.formatTimeAgoWithDefaults(message.getTs(), context, false, 4, null));
                timeLineContainer.setVisibility(View.VISIBLE);
                break;
            }
            case MESSAGE_WITH_DATE_LESS_ONE_HOUR: {
                timeLineView.titleView.setText(TimeUtils.formatTimeAgo(message.getTs(), context, true));
                timeLineContainer.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
