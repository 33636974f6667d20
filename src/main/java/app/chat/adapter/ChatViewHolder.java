/*
 * Binds one chat row: the avatar, the title, an unread marker and the chat's last-update date. It
 * wires two taps to the chat listener given at construction. A row tap reports onChatClick and an
 * avatar tap reports onChatLongClick. Both report the chat from the latest bind, because every
 * bind replaces both listeners.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alerts.ChatAdapter;
import app.chat.MediaRepository;
import app.ui.ActivityResultHelper;
import app.ui.binding.ChatRowBinding;

import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.ui.view.ChatAvatarView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ChatViewHolder extends RecyclerView.ViewHolder {
    private final ChatRowBinding binding;
    private final ChatAvatarView profilePicContainer;
    private final TextView dialogName;
    private final TextView conversationSubtext;
    private final View newMessageIndicator;
    private final ChatAdapter.ChatListener clickListener;

    public ChatViewHolder(ChatRowBinding binding, ChatAdapter.ChatListener clickListener) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.binding = binding;
        this.clickListener = clickListener;

        this.profilePicContainer = binding.avatar;
        this.dialogName = binding.bubbleName;
        this.conversationSubtext = binding.bubblePreview;
        // The view bound as divider1 is used here as the unread marker.
        this.newMessageIndicator = binding.divider1;
    }

    private static final void onChatRowClick(ChatViewHolder this$0, Chat $chat, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($chat, "$chat");
        this$0.clickListener.onChatClick($chat);
    }

    public final void bind(final Chat chat, MediaRepository mediaRepository) {
        Intrinsics.checkNotNullParameter(chat, "chat");
        Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");

        profilePicContainer.bindChat(chat, mediaRepository, false);
        dialogName.setText(chat.getTitle());
        // Any count above zero shows the marker, e.g. 3 shows it and 0 hides it. INVISIBLE rather
        // than GONE keeps the marker's space, so the row layout does not shift.
        newMessageIndicator.setVisibility((chat.getCount() > 0) ? View.VISIBLE : View.INVISIBLE);
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The context comes from the row view because formatDate needs one to format the chat's
        // update date.
        conversationSubtext.setText(ActivityResultHelper.formatDate(chat.getUpdatedDate(), context));

        binding.getRoot().setOnClickListener(it -> onChatRowClick(this, chat, it));
        // Avatar listener written as a Kotlin Function0 so the avatar view can call it. invoke
        // returns Unit to meet that interface, and the chat is captured from this bind call.
        final class AvatarClick extends Lambda implements Function0 {
            AvatarClick() {
                super(0);
            }

            @Override
            public Object invoke() {
                invokeAvatarClick();
                return Unit.INSTANCE;
            }

            public final void invokeAvatarClick() {
                ChatViewHolder.this.clickListener.onChatLongClick(chat);
            }
        }
        // A new AvatarClick on each bind replaces the previous one, so the avatar reports this
        // bind's chat.
        profilePicContainer.setAvatarClickListener(new AvatarClick());
    }
}
