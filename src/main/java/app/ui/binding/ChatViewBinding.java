/*
 * Binds fourteen required child views of a chat layout rooted in a RelativeLayout into public
 * final fields. inflate creates the tree from MenuIds.chatView, adds it to the parent only when
 * asked, and always routes through bind. bind resolves each id in a fixed order and returns a
 * binding only when every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first id that was missing. A built binding cannot change, because its fields are final and set
 * once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fenmetro.dust.ui.view.ChatAvatarView;

import app.res.IdIds;
import app.res.MenuIds;

public final class ChatViewBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ChatAvatarView avatarView;
    public final TextView nameText;
    public final ImageView statusIcon;
    public final TextView timeText;

    /**
     * backgroundImage is filled from the view with id IdIds.iconImage, so edits to that id in the
     * layout affect this field.
     */
    public final ImageView backgroundImage;
    public final ImageView coverImage;
    public final SubsamplingScaleImageView photoView;
    public final TextView captionText;

    public final RelativeLayout contentContainer;
    public final RecyclerView messageList;

    public final NestedScrollView scrollView;
    public final ProgressBar loadingIndicator;
    public final ImageView attachmentImage;

    public final TextView emptyText;

    /**
     * The parameters follow neither the field order nor the lookup order, and many share a type. A
     * misplaced argument in bind still compiles: passing timeText where nameText goes would
     * silently put each TextView in the other's field.
     */
    private ChatViewBinding(RelativeLayout rootView, ImageView backgroundImage, ImageView coverImage,
                              SubsamplingScaleImageView photoView, TextView captionText,
                              NestedScrollView scrollView, RelativeLayout contentContainer,
                              ProgressBar loadingIndicator, ImageView attachmentImage, ChatAvatarView avatarView,
                              ImageView statusIcon, TextView nameText, TextView timeText,
                              RecyclerView messageList, TextView emptyText) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.coverImage = coverImage;
        this.photoView = photoView;
        this.captionText = captionText;
        this.scrollView = scrollView;
        this.contentContainer = contentContainer;
        this.loadingIndicator = loadingIndicator;
        this.attachmentImage = attachmentImage;
        this.avatarView = avatarView;
        this.statusIcon = statusIcon;
        this.nameText = nameText;
        this.timeText = timeText;
        this.messageList = messageList;
        this.emptyText = emptyText;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passing the parent with attach false lets the inflater size the root for that parent without
     * adding it. The explicit addView below is then the only place the root gets attached.
     */
    public static @NonNull ChatViewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(MenuIds.chatView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ChatViewBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup breaks out with id set to the missing view. The order of the
        // checks decides which view is reported: if photoView and messageList are both absent, the
        // message names photoView, because it is checked third and the block exits there.
        missingId:
        {
            id = IdIds.iconImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = IdIds.coverImage;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = IdIds.photoView;
            // findChildViewById is generic, so its result is cast to the declared type on
            // assignment. A view with this id but of another class throws ClassCastException here
            // rather than returning null.
            SubsamplingScaleImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = IdIds.photoCaption;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = IdIds.nestedScrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = IdIds.contentContainer;
            RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = IdIds.loadingIndicator;
            ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }

            id = IdIds.attachmentImage;
            ImageView attachmentImage = ViewBindings.findChildViewById(rootView, id);
            if (attachmentImage == null) {
                break missingId;
            }

            id = IdIds.avatarView;
            ChatAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = IdIds.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = IdIds.displayNameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = IdIds.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = IdIds.messageList;
            RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
            if (messageList == null) {
                break missingId;
            }

            id = IdIds.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // Arguments are passed in the constructor's order, not the lookup order. The root cast
            // requires a RelativeLayout.
            return new ChatViewBinding((RelativeLayout) rootView, backgroundImage, coverImage, photoView, captionText, scrollView, contentContainer, loadingIndicator,
                    attachmentImage, avatarView, statusIcon, nameText, timeText, messageList, emptyText);
        }
        // Only reached via a break, so id holds the failing lookup; its resource name makes the
        // message point at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
