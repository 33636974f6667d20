/*
 * Shows a chat avatar in one of two inflated containers. bindChat picks a path by conversation
 * type: it either loads the other account's image into the direct-chat ImageView through
 * MediaRepository, or draws the first character of the title into the group ImageView.
 * loadUserAvatar does the same image load for any user id. Each path shows one container and hides
 * the other, so the last call decides what appears. Clicks on the outer container are forwarded to
 * the listener passed to setAvatarClickListener.
 */
package com.fenmetro.dust.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.functions.Function0;

import com.fenmetro.dust.model.Chat;
import com.fenmetro.dust.model.Conversation;

import app.ui.binding.AvatarGridBinding;

import java.lang.ref.WeakReference;
import java.util.Objects;

import app.chat.MediaRepository;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;

import app.analytics.TextUtilsKt;

import kotlin.text.StringsKt;

import app.ui.ViewUtils;

public final class ChatAvatarView extends LinearLayout {
    /**
     * Kept only so the getter can return it; clicks actually reach the listener through the lambda
     * set on avatarContainerMain.
     */
    private Function0 avatarClickListener;

    private final AvatarGridBinding binding;

    private final ImageView dialogAvatar;

    private final ImageView groupAvatar;

    private final RelativeLayout avatarContainerDefault;

    private final RelativeLayout avatarContainerGroup;

    private final RelativeLayout avatarContainerMain;

    public ChatAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflated with attachToParent true, so the layout's views become children of this
        // LinearLayout; the fields below only cache views from the binding.
        AvatarGridBinding inflated = AvatarGridBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = inflated;

        this.dialogAvatar = inflated.avatarOne;
        this.groupAvatar = inflated.avatarTwo;
        this.avatarContainerDefault = inflated.firstLayout;
        this.avatarContainerGroup = inflated.secondLayout;
        this.avatarContainerMain = inflated.thirdLayout;
    }

    private void loadDirectAvatar(Chat chat, MediaRepository mediaRepository, boolean circle) {
        // User avatar
        avatarContainerDefault.setVisibility(View.VISIBLE);
        avatarContainerGroup.setVisibility(View.GONE);

        String otherUserId = chat.getOtherAccountId();
        // Throws NullPointerException when the chat has no other account id, after the visibility
        // switch above has already happened.
        Objects.requireNonNull(otherUserId);
        // The view is handed over through a weak reference, so a pending load does not keep the
        // view alive.
        Object weakView = new WeakReference<>(dialogAvatar);
        Context context = getContext();
        MediaRepository.loadImage$default(
            mediaRepository,
            otherUserId,
            (WeakReference<ImageView>) weakView,
            ViewUtils.getThemeResourceId(context, LayoutIds.avatarPlaceholder),
            circle,
            false,
            16,
            null
        );
    }

    private void showGroupInitials(Chat chat) {
        // Group avatar
        avatarContainerDefault.setVisibility(View.GONE);
        avatarContainerGroup.setVisibility(View.VISIBLE);

        // Converts 50dp and 30sp to pixels using the root's display metrics; at density 2.0, for
        // example, width and height both become 100 px, while the font size also follows the
        // user's text scale.
        float width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            50,
            binding.getRoot().getContext().getResources().getDisplayMetrics()
        );
        float height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            50,
            binding.getRoot().getContext().getResources().getDisplayMetrics()
        );
        float fontSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            30,
            binding.getRoot().getContext().getResources().getDisplayMetrics()
        );

        int bckgColor = ContextCompat.getColor(binding.getRoot().getContext(), StringIds.groupAvatarBackground);
        int textColor = ContextCompat.getColor(binding.getRoot().getContext(), StringIds.groupAvatarText);
        Context context = getContext();
        Typeface font = ResourcesCompat.getFont(context, StyleIds.avatarFont);
        // getFont may return null, which this turns into a NullPointerException before anything is
        // drawn.
        Objects.requireNonNull(font);

        // A blank title skips drawing, so the group image keeps whatever it showed before.
        if (!StringsKt.isBlank(chat.getTitle())) {
            ViewUtils.renderTextToImage(
                groupAvatar,
                TextUtilsKt.firstCharacter(chat.getTitle()),
                (int) width,
                (int) height,
                fontSize,
                bckgColor,
                font,
                textColor
            );
        }
    }

    /**
     * The switch has no default, so any other type leaves the view as it was, and a null type
     * throws NullPointerException at the switch.
     */
    public final void bindChat(
            Chat chat,
            MediaRepository mediaRepository,
            boolean circle) {
        Conversation.Type type = chat.getType();
        switch (type) {
            case Group:
                showGroupInitials(chat);
                break;
            case Default:
                loadDirectAvatar(chat, mediaRepository, circle);
                break;
        }
    }

    /**
     * Unlike the chat path, this takes the id directly with no null check and always passes false
     * for the circle flag.
     */
    public final void loadUserAvatar(String userId, MediaRepository mediaRepository) {
        // User avatar
        avatarContainerDefault.setVisibility(View.VISIBLE);
        avatarContainerGroup.setVisibility(View.GONE);

        Object weakView = new WeakReference<>(dialogAvatar);
        Context context = getContext();
        MediaRepository.loadImage$default(
            mediaRepository,
            userId,
            (WeakReference<ImageView>) weakView,
            ViewUtils.getThemeResourceId(context, LayoutIds.avatarPlaceholder),
            false,
            false,
            24,
            null
        );
    }

    public final Function0 getAvatarClickListener() {
        return avatarClickListener;
    }

    public final void setAvatarClickListener(Function0 listener) {
        // Replaces any earlier click listener on the main container; a null listener still
        // installs a handler, and that handler does nothing.
        avatarContainerMain.setOnClickListener(view -> {
            if (listener != null) {
                listener.invoke();
            }
        });
        avatarClickListener = listener;
    }
}
