/*
 * Binds one media chat message into a recycled list row. bind reads the Message model and writes
 * text, visibility and click handlers onto the views of a CheckBoxListItemBinding, and starts the
 * avatar and media image loads through a MediaRepository. Taps flow back out through the shared
 * MessageActionListener. In selection mode, taps flip the model's checked flag and copy it onto
 * the checkbox. The image-load callback can run after bind has returned, and on failure it sets
 * the message state to media_error.
 */
package app.chat.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.ReactionAdapter;
import app.analytics.TimeUtils;
import app.chat.MediaRepository;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StringValueIds;
import app.ui.ViewUtils;
import app.ui.binding.CheckBoxListItemBinding;
import app.ui.binding.DividerItemBinding;
import app.listener.MessageActionListener;

import com.fenmetro.dust.model.MediaMetadata;
import com.fenmetro.dust.model.Message;
import com.fenmetro.dust.model.ThumbnailMetadata;
import com.fenmetro.dust.ui.view.MessageCheckBox;

import kotlin.Unit;

import java.lang.ref.WeakReference;
import java.util.Optional;

public final class MediaMessageViewHolder extends RecyclerView.ViewHolder {
    private final CheckBoxListItemBinding binding;
    private final MessageActionListener clickListener;
    /**
     * When true, bind hides the avatar view and starts no avatar load.
     */
    private final boolean hideAvatar;

    public MediaMessageViewHolder(CheckBoxListItemBinding binding,
                                  MessageActionListener clickListener, boolean hideAvatar) {
        super(binding.getRoot());

        this.binding = binding;
        this.clickListener = clickListener;
        this.hideAvatar = hideAvatar;
    }

    /**
     * Called each time the holder is reused, so it sets the click handlers and most visibilities
     * again. selecting decides whether taps toggle the checked flag. userId is passed both to the
     * avatar load and to onLink.
     */
    public final void bind(final Message message, boolean selecting, MediaRepository mediaRepository, String userId) {
        View messageBubble = binding.rowLayout;
        TextView messageTimestamp = binding.titleText;
        View messageUserAvatar = binding.iconView;
        ImageView image = binding.imageView;
        View dustedIncomingBubble = binding.bodyLayout;
        TextView dustedReceipt = binding.captionText;
        MessageCheckBox checkbox = binding.checkBox;
        View timeLineContainer = binding.frameLayout;
        DividerItemBinding timeLineView = binding.footerItem;
        Context context = binding.getRoot().getContext();

        // The timestamp text is filled even when the view is then hidden, so a later layout tap
        // only has to flip its visibility.
        String formattedTimestamp = ViewUtils.formatDateTime(message.getTs());
        messageTimestamp.setText(formattedTimestamp);

        // Set visibility of receipt and timestamp based on if it is the latest
        if (message.isLatestMessage() || message.getState() == Message.State.sending) {
            messageTimestamp.setVisibility(View.VISIBLE);
        } else {
            messageTimestamp.setVisibility(View.GONE);
        }

        // Reactions
        if (message.getReactions() != null && !message.getReactions().isEmpty()) {
            RecyclerView reactionsView = binding.recyclerView;
            reactionsView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
            reactionsView.setAdapter(new ReactionAdapter(message.getReactions()));
            // Returning false leaves the touch to the RecyclerView so it can still scroll. Only
            // ACTION_UP reports the reactions, and performClick keeps the view's click and
            // accessibility behaviour consistent with the touch handling.
            reactionsView.setOnTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    reactionsView.performClick();
                    clickListener.onReactions(message.getReactions());
                }
                return false;
            });
            reactionsView.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
        }

        // OnClick listener for when the image is clicked
        image.setOnClickListener(view -> {
            onImageClick(selecting, message, checkbox);
            clickListener.onEdit(message);
        });

        // OnClick listener for when the message layout is clicked
        binding.layout.setOnClickListener(view -> {
            onTimestampClick(selecting, messageTimestamp, message, checkbox);
            if (selecting) {
                clickListener.onEdit(message);
            }
        });

        // OnLong click listener for when a message is long clicked
        binding.layout.setOnLongClickListener(view -> {
            clickListener.onMessageLongPress(view, message);
            return true;
        });

        // OnClick listener for when the checkbox is clicked
        checkbox.setOnClickListener(view -> {
            message.setChecked(!message.getChecked());
            checkbox.setChecked(message.getChecked());
            clickListener.onEdit(message);
        });

        // OnClick listener for when the messageUserAvatar is clicked
        messageUserAvatar.setOnClickListener(view -> clickListener.onLink(userId));

        // hide user avatar if hideAvatar is true
        if (hideAvatar) {
            messageUserAvatar.setVisibility(View.GONE);
        } else {
            messageUserAvatar.setVisibility(View.VISIBLE);
        }

        // Load user avatar
        if (!hideAvatar) {
            // The weak reference lets a load that is still pending avoid keeping this row's view
            // reachable after the row is recycled or detached.
            WeakReference<View> avatarRef = new WeakReference<>(messageUserAvatar);
            int placeholder = ViewUtils.getThemeResourceId(context, LayoutIds.placeholderAttr);
            // Leaves the fifth argument at its default value
            MediaRepository.loadImage$default(mediaRepository, userId, avatarRef, placeholder, true, false, 16, null);
        }

        Resources resources = itemView.getResources();

        // In selection mode, deleted and delete_failed messages get no checkbox, so they cannot be
        // picked. For the others, the checked state is restored from the model because the row may
        // have shown another message before.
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

        // Load image based on type
        String path = message.isVideoMessage() ?
                Optional.ofNullable(message.getMediaMetadata())
                        .map(MediaMetadata::getThumbnailMetadata)
                        .map(ThumbnailMetadata::getContent)
                        .orElse(null)
                : Optional.ofNullable(message.getMediaMetadata())
                .map(MediaMetadata::getContent)
                .orElse(null);

        String mimeType = Optional.ofNullable(message.getMediaMetadata())
                .map(MediaMetadata::getMimeType)
                .orElse(null);

        // A load starts only when both a path and a mime type exist. For a video the path is the
        // thumbnail content; for other media it is the content itself. With no media metadata,
        // nothing here touches the progress bar or the image.
        if (path != null && mimeType != null) {
            mediaRepository.loadImageWithCallback(path, new WeakReference<>(image), StringIds.placeholder, true,
                    (success) -> {
                        // Only Boolean.TRUE counts as success, so a null result is handled as a
                        // failure. On failure the state is changed on the model, the progress bar
                        // is hidden and iconView is shown.
                        if (Boolean.TRUE.equals(success)) {
                            binding.progressBar.setVisibility(View.GONE);
                            image.setVisibility(View.VISIBLE);
                            if (message.isVideoMessage()) {
                                binding.thumbnailView.setVisibility(View.VISIBLE);
                            } else {
                                binding.thumbnailView.setVisibility(View.GONE);
                            }
                        } else {
                            // The error is recorded on the model and shown right away.
                            message.setState(Message.State.media_error);
                            binding.progressBar.setVisibility(View.GONE);
                            binding.iconView.setVisibility(View.VISIBLE);
                        }
                        // The callback is a Kotlin function type returning Unit, so it must return
                        // Unit.INSTANCE.
                        return Unit.INSTANCE;
                    });
        }

        // This switch runs during bind. A media_error set later by the load callback is therefore
        // seen here only when the message is bound again. States with no case leave both bubbles
        // as they were.
        switch (message.getState()) {
            case delivered:
                dustedIncomingBubble.setVisibility(View.GONE);
                messageBubble.setVisibility(View.VISIBLE);
                break;
            case read:
                messageBubble.setVisibility(View.VISIBLE);
                dustedIncomingBubble.setVisibility(View.GONE);
                break;
            case deleted:
                messageBubble.setVisibility(View.GONE);
                dustedIncomingBubble.setVisibility(View.VISIBLE);
                String deletedMessage = resources.getString(StringValueIds.deletedMessage);
                dustedReceipt.setText(ViewUtils.parseHtml(deletedMessage));
                break;
            case media_error:
                binding.progressBar.setVisibility(View.GONE);
                dustedIncomingBubble.setVisibility(View.GONE);
                // The click handlers on the layout and on the root are cleared, so the row ignores
                // taps. The next bind sets the layout listener again.
                binding.layout.setOnClickListener(null);
                binding.getRoot().setOnClickListener(null);
                binding.iconView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The date divider shows a relative time. WITH_DATE calls the default-argument form with
        // false, the under-one-hour type calls formatTimeAgo with true, and WITHOUT_DATE hides the
        // divider.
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
     * Acts only in selection mode. Outside it the caller's onEdit still fires, but the checked
     * flag is left unchanged.
     */
    private static void onImageClick(boolean selecting, Message message, MessageCheckBox checkbox) {
        if (selecting) {
            message.setChecked(!message.getChecked());
            checkbox.setChecked(message.getChecked());
        }
    }

    /**
     * The timestamp flips between GONE and VISIBLE; a timestamp in any state other than GONE,
     * including INVISIBLE, becomes GONE.
     */
    private static void onTimestampClick(boolean selecting, TextView messageTimestamp, Message message, MessageCheckBox checkbox) {
        if (!selecting) {
            messageTimestamp.setVisibility(messageTimestamp.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        } else {
            message.setChecked(!message.getChecked());
            checkbox.setChecked(message.getChecked());
        }
    }
}
