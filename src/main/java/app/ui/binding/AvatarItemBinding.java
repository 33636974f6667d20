/*
 * Wraps the avatar_item layout of MenuIds in a typed holder: inflate builds the view tree and
 * hands it to bind, which finds three required children by their IdIds constants in a fixed order.
 * bind then returns a binding, or throws a NullPointerException naming the first ID it could not
 * find. The root itself must be a RelativeLayout, because the constructor receives a cast of it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmetro.dust.ui.view.ChatAvatarView;

import app.res.IdIds;
import app.res.MenuIds;

public final class AvatarItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ChatAvatarView avatarView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    private AvatarItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
            @NonNull ChatAvatarView avatarView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params for parent and still
        // return the inflated root rather than parent. Attaching then goes through addView, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(MenuIds.avatar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarItemBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so it always names the view just tried; if only
        // title_text is missing, id equals IdIds.title_text when control reaches the throw.
        int id = IdIds.icon_image;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = IdIds.avatar_view;
            ChatAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView != null) {
                id = IdIds.title_text;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    return new AvatarItemBinding((RelativeLayout) rootView, iconImage, avatarView, titleText);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
