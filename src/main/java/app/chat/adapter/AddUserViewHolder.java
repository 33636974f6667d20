/*
 * Binds one add-user row to an AddUserItem. It shows the user's avatar and display name. For a new
 * user it also shows the dismiss icon and makes the row clickable, so a tap passes the item's
 * displayable to the click listener given at construction. Each bind replaces the row's click
 * listener with one that captures the item just bound, so a recycled row never reports its
 * previous item.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alerts.AddUserItem;
import app.chat.MediaRepository;
import app.ui.binding.AvatarItemBinding;

import com.fenmetro.dust.ui.view.ChatAvatarView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class AddUserViewHolder extends RecyclerView.ViewHolder {
    /**
     * Receives the item's displayable on each tap of a clickable row; its return value is ignored.
     */
    private final Function1 clickListener;
    private final ImageView addUserDismiss;
    private final TextView profileTitle;
    private final ChatAvatarView profilePic;
    private final AvatarItemBinding binding;

    public AddUserViewHolder(AvatarItemBinding binding, Function1 clickListener) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.binding = binding;
        this.clickListener = clickListener;

        this.profilePic = binding.avatarView;
        this.profileTitle = binding.titleText;
        this.addUserDismiss = binding.iconImage;
    }

    /**
     * Runs on a row tap. Rows for users who are not new are set unclickable, so touch taps on them
     * do not reach here.
     */
    private static final void onAddUserClick(AddUserViewHolder this$0, AddUserItem $addUserDisplayable, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($addUserDisplayable, "$addUserDisplayable");
        this$0.clickListener.invoke($addUserDisplayable.getDisplayable());
    }

    public final void bind(final AddUserItem addUserDisplayable, MediaRepository mediaRepository) {
        Intrinsics.checkNotNullParameter(addUserDisplayable, "addUserDisplayable");
        Intrinsics.checkNotNullParameter(mediaRepository, "mediaRepository");
        profilePic.loadUserAvatar(addUserDisplayable.getDisplayable().getId(), mediaRepository);
        profileTitle.setText(addUserDisplayable.getDisplayable().getDisplayName());

        // A new user gets the visible icon. Any other user has it set to GONE, so it takes no room
        // in the row.
        if (addUserDisplayable.isNewUser()) {
            addUserDismiss.setVisibility(View.VISIBLE);
            binding.getRoot().setClickable(true);
        } else {
            addUserDismiss.setVisibility(View.GONE);
            binding.getRoot().setClickable(false);
        }

        binding.getRoot().setOnClickListener(it -> onAddUserClick(this, addUserDisplayable, it));
        // Setting the listener makes the row clickable again, so clickability is set after it.
        binding.getRoot().setClickable(addUserDisplayable.isNewUser());
    }
}
