/*
 * Backs a chat message list. updateMessages diffs a new message list into place, clears the
 * loading-more flag, and can replace the participant list. getItemViewType sorts each message into
 * a MessageViewType id by whether it is a system, screenshot, deleted, text or media message and
 * whether the current account sent it. onCreateViewHolder turns that id into a binding and a
 * holder, and onBindViewHolder dispatches on the holder's class, passing along deleteMode and
 * participantCount. The state-changing methods are synchronized on the adapter.
 */
package app.alerts;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountManager;

import app.analytics.Logger;
import app.chat.MediaRepository;
import app.chat.adapter.EmptyViewHolder;
import app.chat.adapter.MediaMessageViewHolder;
import app.chat.adapter.MessageViewHolder;
import app.chat.adapter.MessageViewHolder2;
import app.chat.adapter.PayloadViewHolder;
import app.chat.adapter.TextMessageViewHolder;
import app.ui.binding.CheckBoxListItemBinding;
import app.ui.binding.DividerItemBinding;
import app.ui.binding.EmptyItemBinding;
import app.ui.binding.IncomingMessageBinding;
import app.ui.binding.ItemMessageBinding;
import app.ui.binding.MessageItemBinding2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.fenmetro.dust.model.Message;
import com.fenmetro.dust.ui.adapter.MessageDoesNotExist;
import com.fenmetro.dust.ui.adapter.UnsupportedMessageType;

import kotlin.jvm.internal.Intrinsics;
import app.listener.MessageActionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final MediaRepository mediaRepository;
    private final AccountManager accountStore;
    private final MessageActionListener clickListener;
    private final boolean groupChat;
    private List<String> participants;
    private List<Message> messages;
    /**
     * Cached size of participants, taken only when updateMessages gets a non-null list.
     */
    private int participantCount;
    private boolean deleteMode;
    private boolean loadingMore;

    /**
     * The type ids equal the constants' declaration order. getItemViewType in this class never
     * returns LOADING_MORE, and the EmptyViewHolder created for it is skipped at bind time.
     */
    public enum MessageViewType {
        TEXT_INCOMING(0),
        TEXT_OUTGOING(1),
        IMAGE_INCOMING(2),
        IMAGE_OUTGOING(3),
        TEXT_SYSTEM(4),
        LOADING_MORE(5);

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        private final int typeId;

        MessageViewType(int typeId) {
            this.typeId = typeId;
        }

        public final int getTypeId() {
            return this.typeId;
        }
    }

    public MessageAdapter(MediaRepository mediaRepository, AccountManager accountStore, MessageActionListener clickListener, boolean groupChat) {
        Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
        Intrinsics.checkNotNullParameter(accountStore, "accountStore");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.mediaRepository = mediaRepository;
        this.accountStore = accountStore;
        this.clickListener = clickListener;
        this.groupChat = groupChat;
        this.participants = new ArrayList();
        this.messages = new ArrayList();
    }

    /**
     * The diff is calculated before messages is cleared, because MessageDiffCallback holds this
     * same list object as its old list. A null participants argument keeps the previous
     * participants and count.
     */
    public final synchronized void updateMessages(List<Message> newMessages, List<String> participants) {
        Intrinsics.checkNotNullParameter(newMessages, "newMessages");
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MessageDiffCallback(this.messages, newMessages));
        Intrinsics.checkNotNullExpressionValue(diffResult, "calculateDiff(...)");
        this.messages.clear();
        this.messages.addAll(newMessages);
        diffResult.dispatchUpdatesTo(this);
        // Any update clears the loading-more flag without a separate refresh, since
        // dispatchUpdatesTo has already notified the changes.
        this.loadingMore = false;
        if (participants != null) {
            this.participants = participants;
            this.participantCount = participants.size();
        }
    }

    /**
     * Does nothing if the mode is unchanged. Entering or leaving delete mode unchecks every
     * message, then rebinds all rows so holders see the new mode.
     */
    public final synchronized void setDeleteMode(boolean deleteMode) {
        if (this.deleteMode == deleteMode) {
            return;
        }
        this.deleteMode = deleteMode;
        Iterator<Message> iterator = this.messages.iterator();
        while (iterator.hasNext()) {
            iterator.next().setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds everything only when the flag actually changes.
     */
    public final synchronized void setLoadingMore(boolean loadingMore) {
        if (this.loadingMore == loadingMore) {
            return;
        }
        this.loadingMore = loadingMore;
        notifyDataSetChanged();
    }

    public final synchronized void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The argument is an adapter position, not a message id.
     */
    public final synchronized void refreshItem(int message) {
        notifyItemChanged(message);
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    /**
     * The message timestamp is the row id, which RecyclerView uses only when stable ids are
     * enabled. Two messages with the same timestamp would share an id.
     */
    @Override
    public long getItemId(int position) {
        return this.messages.get(position).getTs();
    }

    /**
     * The order of checks sets precedence. System and screenshot messages both use the system
     * layout, and deleted messages are checked before text and media, so a deleted media message
     * uses a text layout. Direction comes from comparing the sender with the current account id.
     */
    @Override
    public int getItemViewType(int position) {
        Message messageAt = this.messages.get(position);
        if (messageAt.isSystemMessage()) {
            return MessageViewType.TEXT_SYSTEM.getTypeId();
        }
        if (messageAt.isScreenshotMessage()) {
            return MessageViewType.TEXT_SYSTEM.getTypeId();
        }
        if (messageAt.isDeletedMessage()) {
            return messageAt.isOutgoingMessage(this.accountStore.getAccountId()) ? MessageViewType.TEXT_OUTGOING.getTypeId() : MessageViewType.TEXT_INCOMING.getTypeId();
        }
        if (messageAt.isTextMessage()) {
            return messageAt.isOutgoingMessage(this.accountStore.getAccountId()) ? MessageViewType.TEXT_OUTGOING.getTypeId() : MessageViewType.TEXT_INCOMING.getTypeId();
        }
        if (messageAt.isMediaMessage()) {
            return messageAt.isOutgoingMessage(this.accountStore.getAccountId()) ? MessageViewType.IMAGE_OUTGOING.getTypeId() : MessageViewType.IMAGE_INCOMING.getTypeId();
        }
        if (position >= this.messages.size()) {
            Logger.logError(new MessageDoesNotExist("Message position " + position + " is not found for message: " + messageAt.getId()));
            messageAt.setType(Message.Type.Unsupported.ordinal());
            return MessageViewType.TEXT_INCOMING.getTypeId();
        }
        // Any other kind of message is logged and its type is rewritten to Unsupported, and it is
        // shown with the incoming text layout.
        Logger.logError(new UnsupportedMessageType("Unsupported type for message: " + messageAt.getId()));
        messageAt.setType(Message.Type.Unsupported.ordinal());
        return MessageViewType.TEXT_INCOMING.getTypeId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Loading placeholders and positions past the end are left unbound.
        if (!(holder instanceof EmptyViewHolder) && position < this.messages.size()) {
            try {
                Message message = this.messages.get(position);
                // Whichever message sits at index 0 is flagged as the latest, and every other one
                // is cleared, so a rebind after reordering moves the flag.
                message.setLatestMessage(position == 0);
                if (holder instanceof MessageViewHolder) {
                    ((MessageViewHolder) holder).bind(message, this.deleteMode, this.mediaRepository, message.getSenderId());
                    return;
                }
                if (holder instanceof TextMessageViewHolder) {
                    ((TextMessageViewHolder) holder).bind(message, this.deleteMode, this.participantCount);
                    return;
                }
                if (holder instanceof MediaMessageViewHolder) {
                    ((MediaMessageViewHolder) holder).bind(message, this.deleteMode, this.mediaRepository, message.getSenderId());
                } else if (holder instanceof MessageViewHolder2) {
                    ((MessageViewHolder2) holder).bind(message, this.deleteMode, this.mediaRepository, this.participantCount);
                } else if (holder instanceof PayloadViewHolder) {
                    ((PayloadViewHolder) holder).bind(message);
                }
            } catch (Exception e) {
                // The log records delete mode, list size and participant count, so a failed bind
                // can be matched to the adapter's state; the exception is not rethrown, and the
                // row is left as it was.
                String errorMessage = "onBindViewHolder error: deleteMode=" + this.deleteMode + ", messageSize=" + this.messages.size() + ", participants=" + this.participantCount;
                Logger.logError(new Exception(errorMessage, e));
            }
        }
    }

    /**
     * Unknown ids fall back to the incoming text layout, the same as TEXT_INCOMING.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == MessageViewType.TEXT_INCOMING.getTypeId()) {
            IncomingMessageBinding inflate = IncomingMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            return new MessageViewHolder(inflate, this.clickListener, this.groupChat);
        }
        if (viewType == MessageViewType.TEXT_OUTGOING.getTypeId()) {
            ItemMessageBinding inflate2 = ItemMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
            return new TextMessageViewHolder(inflate2, this.clickListener);
        }
        if (viewType == MessageViewType.IMAGE_INCOMING.getTypeId()) {
            CheckBoxListItemBinding inflate3 = CheckBoxListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate3, "inflate(...)");
            return new MediaMessageViewHolder(inflate3, this.clickListener, this.groupChat);
        }
        if (viewType == MessageViewType.IMAGE_OUTGOING.getTypeId()) {
            MessageItemBinding2 inflate4 = MessageItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate4, "inflate(...)");
            return new MessageViewHolder2(inflate4, this.clickListener);
        }
        if (viewType == MessageViewType.TEXT_SYSTEM.getTypeId()) {
            DividerItemBinding inflate5 = DividerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate5, "inflate(...)");
            return new PayloadViewHolder(inflate5);
        }
        if (viewType == MessageViewType.LOADING_MORE.getTypeId()) {
            EmptyItemBinding inflate6 = EmptyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate6, "inflate(...)");
            return new EmptyViewHolder(inflate6);
        }
        IncomingMessageBinding inflate7 = IncomingMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate7, "inflate(...)");
        return new MessageViewHolder(inflate7, this.clickListener, this.groupChat);
    }

    /**
     * Rows count as the same item when their message ids match, and as unchanged when the Message
     * objects are equal, so edited content with the same id is reported as a change in place.
     */
    public static final class MessageDiffCallback extends DiffUtil.Callback {
        private final List<Message> oldList;
        private final List<Message> newList;

        public MessageDiffCallback(List<Message> oldList, List<Message> newList) {
            Intrinsics.checkNotNullParameter(oldList, "oldList");
            Intrinsics.checkNotNullParameter(newList, "newList");
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Message messageBubble = this.oldList.get(oldItemPosition);
            Message messageBubble2 = this.newList.get(newItemPosition);
            return Intrinsics.areEqual(messageBubble, messageBubble2);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Message messageBubble = this.oldList.get(oldItemPosition);
            Message messageBubble2 = this.newList.get(newItemPosition);
            return Intrinsics.areEqual(messageBubble.getId(), messageBubble2.getId());
        }
    }
}
