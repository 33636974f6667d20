/*
 * Binds twenty-nine required views of a profile settings layout rooted in a RelativeLayout. They
 * are text views, two EditText inputs, a switch, two images, four LinearLayout containers and a
 * toolbar. inflate creates the tree from MenuIds.profileSettings, adds it to the parent only when
 * asked, and always hands the root to bind. bind looks up each id in one fixed order inside a
 * labeled block, and the first null lookup ends the block. The shared tail then throws a
 * NullPointerException naming that id, so a binding exists only when every view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.MenuIds;

import com.mikhaellopez.circularimageview.CircularImageView;

public final class ProfileSettingsBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Fields and constructor parameters share one order, while bind looks views up in a different
     * order. A new view needs a field, a matching constructor slot and a lookup, with the call in
     * bind following the constructor's order.
     */
    public final LinearLayout actionContainer;
    public final TextView addressText;
    public final CircularImageView avatarImage;
    public final TextView badgeText;
    public final TextView captionText;
    public final TextView countText;
    public final TextView dateText;
    public final TextView detailText;
    public final EditText emailInput;
    public final SwitchCompat enableSwitch;
    public final LinearLayout footerContainer;
    public final TextView footerText;
    /**
     * headerImage is filled from the view with id IdIds.iconImage.
     */
    public final ImageView headerImage;
    public final TextView hintText;
    public final TextView labelText;
    public final TextView linkText;
    public final LinearLayout infoContainer;
    public final TextView nameText;
    public final TextView noteText;
    public final EditText nameInput;
    public final TextView phoneText;
    public final TextView priceText;
    public final TextView ratingText;
    public final TextView statusText;

    public final TextView subtitleText;
    public final TextView summaryText;
    public final TextView titleText;
    public final LinearLayout toggleContainer;

    public final Toolbar toolbar;

    /**
     * Nineteen of these parameters are TextView, so a misplaced argument in bind still compiles.
     * For example, swapping priceText and ratingText in the call would bind the rating view to
     * priceText and the price view to ratingText.
     */
    private ProfileSettingsBinding(RelativeLayout rootView, LinearLayout actionContainer, TextView addressText,
            CircularImageView avatarImage, TextView badgeText, TextView captionText, TextView countText,
            TextView dateText, TextView detailText,
            EditText emailInput, SwitchCompat enableSwitch, LinearLayout footerContainer, TextView footerText,
            ImageView headerImage, TextView hintText, TextView labelText, TextView linkText,
            LinearLayout infoContainer, TextView nameText, TextView noteText, EditText nameInput,
            TextView phoneText, TextView priceText, TextView ratingText, TextView statusText,
            TextView subtitleText, TextView summaryText,
            TextView titleText, LinearLayout toggleContainer,  Toolbar toolbar) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.addressText = addressText;
        this.avatarImage = avatarImage;
        this.badgeText = badgeText;
        this.captionText = captionText;
        this.countText = countText;
        this.dateText = dateText;
        this.detailText = detailText;
        this.emailInput = emailInput;
        this.enableSwitch = enableSwitch;
        this.footerContainer = footerContainer;
        this.footerText = footerText;
        this.headerImage = headerImage;
        this.hintText = hintText;
        this.labelText = labelText;
        this.linkText = linkText;
        this.infoContainer = infoContainer;
        this.nameText = nameText;
        this.noteText = noteText;
        this.nameInput = nameInput;
        this.phoneText = phoneText;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.statusText = statusText;

        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.titleText = titleText;
        this.toggleContainer = toggleContainer;

        this.toolbar = toolbar;

    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    public static @NonNull ProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is given only for layout params; attach is false, so the root is added solely
        // by the addView below when attachToParent is true.
        View root = inflater.inflate(MenuIds.profileSettings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull ProfileSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id on the view that failed. Only
        // the first missing view is reported: if nameInput and toolbar are both absent, the block
        // exits at nameInput, the eleventh check, and toolbar is never looked up.
        missingId:
        {
            id = IdIds.iconImage;
            // findChildViewById is generic, so the result is cast on assignment; a view with this
            // id of another class throws ClassCastException here instead of taking the
            // missing-view path.
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = IdIds.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = IdIds.infoContainer;
            LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            id = IdIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdIds.summaryText;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = IdIds.detailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = IdIds.actionContainer;
            LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionContainer == null) {
                break missingId;
            }

            id = IdIds.footerContainer;
            LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = IdIds.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = IdIds.nameInput;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = IdIds.emailInput;
            EditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = IdIds.phoneText;
            TextView phoneText = ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }

            id = IdIds.addressText;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            id = IdIds.toggleContainer;
            LinearLayout toggleContainer = ViewBindings.findChildViewById(rootView, id);
            if (toggleContainer == null) {
                break missingId;
            }

            id = IdIds.enableSwitch;
            // A view with this id must be a SwitchCompat, otherwise the assignment throws
            // ClassCastException.
            SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
            if (enableSwitch == null) {
                break missingId;
            }

            id = IdIds.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = IdIds.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = IdIds.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = IdIds.avatarImage;
            // avatarImage uses the CircularImageView library type, so the layout must declare that
            // class for this id.
            CircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = IdIds.badgeText;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = IdIds.ratingText;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = IdIds.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }
            
            id = IdIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // hintText is filled from the view with id IdIds.toolbarTitle, not an id matching its
            // own name.
            id = IdIds.toolbarTitle;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = IdIds.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = IdIds.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = IdIds.noteText;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = IdIds.linkText;
            TextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            // The arguments follow the constructor's order, not the lookup order above. The root
            // cast requires a RelativeLayout root.
            return new ProfileSettingsBinding((RelativeLayout) rootView, actionContainer, addressText, avatarImage,
                    badgeText, captionText, countText, dateText, detailText,
                    emailInput, enableSwitch, footerContainer, footerText, headerImage, hintText, labelText, linkText,
                    infoContainer, nameText, noteText, nameInput, phoneText, priceText, ratingText, statusText,
                    subtitleText, summaryText, titleText, toggleContainer, toolbar);
        }
        // Reached only by a break, so id names the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
