/*
 * RecyclerView adapter that lists UserReaction rows. Each row shows the sender's avatar, loaded
 * through MediaRepository by sender id, plus the username and reaction text. The adapter keeps its
 * own list. updateReactions replaces that list's contents and redraws every row, and bindItem
 * reads from it by position.
 */
package app.chat.screen;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.MediaRepository;
import app.ui.binding.ChatMessageBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class UserReactionAdapter extends RecyclerView.Adapter {

    private final MediaRepository mediaRepository;
    /**
     * Starts empty, so getItemCount is 0 until the first updateReactions call.
     */
    private final List userReactions;

    public UserReactionAdapter(MediaRepository mediaRepository) {
        Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
        this.mediaRepository = mediaRepository;
        this.userReactions = new ArrayList();
    }

    public void bindItem(final UserReactionViewHolder userReactionViewHolder, int position) {
        Intrinsics.checkNotNullParameter(userReactionViewHolder, "holder");
        // position must be below the current list size, or get throws.
        UserReaction userReaction = (UserReaction) this.userReactions.get(position);
        // Avatars are keyed by sender id, not username.
        userReactionViewHolder.getBinding().avatarView.loadAvatar(userReaction.getSenderId(), this.mediaRepository);
        userReactionViewHolder.getBinding().usernameText.setText(userReaction.getUsername());
        // A null reaction text shows as empty text.
        userReactionViewHolder.getBinding().reactionText.setText(userReaction.getReactionText());
    }

    @Override
    public int getItemCount() {
        return this.userReactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((UserReactionViewHolder) viewHolder, position);
    }

    @Override
    public UserReactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Passes false for attachToParent, because the RecyclerView attaches the row view itself.
        ChatMessageBinding binding = ChatMessageBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new UserReactionViewHolder(binding);
    }

    public final void updateReactions(List list) {
        Intrinsics.checkNotNullParameter(list, "updatedUserReactions");
        // Clearing and then adding copies the caller's elements into this list. Later changes to
        // the caller's list do not reach the rows until the next update.
        this.userReactions.clear();
        this.userReactions.addAll(list);
        // Every row is rebound on each update, with no per-item change animations.
        notifyDataSetChanged();
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its adapter. The stored
     * binding gives bindItem direct access to the row's views.
     */
    public final class UserReactionViewHolder extends RecyclerView.ViewHolder {

        private final ChatMessageBinding binding;

        public UserReactionViewHolder(ChatMessageBinding chatMessageBinding) {
            super(chatMessageBinding.getRoot());
            Intrinsics.checkNotNullParameter(chatMessageBinding, "binding");
            this.binding = chatMessageBinding;
        }

        public final ChatMessageBinding getBinding() {
            return this.binding;
        }
    }
}
