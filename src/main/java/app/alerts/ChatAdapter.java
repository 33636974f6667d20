/*
 * Shows a paged list of Chat rows. The PagedListAdapter base class holds the paged data and uses
 * DIFF_CALLBACK to work out changes. This class creates ChatViewHolder rows and binds them with
 * the media repository and the ChatListener. Rows whose chat is null, such as an unloaded
 * placeholder, or blocked are hidden rather than removed, so they still count toward the item
 * count.
 */
package app.alerts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.MediaRepository;
import app.chat.adapter.ChatViewHolder;
import app.ui.binding.ChatRowBinding;

import com.fenmetro.dust.model.Chat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.paging.PagedListAdapter;

/**
 * List adapter driven by DIFF_CALLBACK, which is handed to the PagedListAdapter superclass.
 */
public final class ChatAdapter extends PagedListAdapter {
    
        private final MediaRepository repository;
    
        private final ChatListener clickListener;
    
        /**
         * Companion instance with no members of its own; its constructor takes an unused marker.
         */
        public static final ChatAdapter.Companion Companion = new ChatAdapter.Companion((DefaultConstructorMarker)null);

        private static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback() {

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return areContentsTheSame((Chat) oldItem, (Chat) newItem);
            }

            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return areItemsTheSame((Chat) oldItem, (Chat) newItem);
            }

            public boolean areItemsTheSame(Chat oldItem, Chat newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Two chats are the same row when their conversation ids are equal.
                return Intrinsics.areEqual(oldItem.getConversationId(), newItem.getConversationId());
            }
    
            public boolean areContentsTheSame(Chat oldItem, Chat newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Only the updated date and the count are compared, so a change confined to other
                // fields does not trigger a rebind.
                return oldItem.getUpdatedDate() == newItem.getUpdatedDate() && oldItem.getCount() == newItem.getCount();
            }
        };
    
        public ChatAdapter(MediaRepository mediaRepository, ChatAdapter.ChatListener clickListener) {
            super(DIFF_CALLBACK);
            
            Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            
            this.repository = mediaRepository;
            this.clickListener = clickListener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindChat((ChatViewHolder) viewHolder, position);
        }

        /**
         * Visibility is set in both branches because holders are recycled; a hidden row would
         * otherwise stay hidden when reused for a visible chat. getItem is called again for the
         * bound value and checked for null.
         */
        public void bindChat(ChatViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");

            final Chat chat = (Chat) this.getItem(position);
            // Null and blocked chats are not bound; their row is hidden.
            if (chat != null && !chat.isBlocked()) {
                Object item = this.getItem(position);
                Intrinsics.checkNotNull(item);

                holder.itemView.setVisibility(View.VISIBLE);
                holder.bind((Chat) item, repository);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }

        @Override
        public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");

            ChatRowBinding binding = ChatRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

            return new ChatViewHolder(binding, this.clickListener);
        }
    
        /**
         * Receives clicks and long clicks on a chat row; each ChatViewHolder gets this listener.
         */
        public interface ChatListener {
    
            void onChatClick(Chat chat);
    
            void onChatLongClick(Chat chat);
        }
    
        public static final class Companion {
    
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
}
