/*
 * Binds the nine required views of a settings screen, rooted in a RelativeLayout: an icon, five
 * radio buttons, a switch, and a toolbar with a title. inflate builds the tree, adds it to the
 * parent only on request, and passes the root to bind. bind resolves each id in order and stops at
 * the first one missing, throwing a NullPointerException that names it. Otherwise it returns a
 * binding whose final fields are all non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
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

public final class RadioSettingsBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView iconImage;
    public final Toolbar toolbar;
    /**
     * enableSwitch is filled from the view with id IdIds.toggleSwitch.
     */
    public final SwitchCompat enableSwitch;

    public final RadioButton optionOneButton;
    public final RadioButton optionTwoButton;
    public final RadioButton optionThreeButton;
    public final RadioButton optionFourButton;
    public final RadioButton optionFiveButton;
    public final TextView titleText;

    /**
     * enableSwitch sits between optionTwoButton and optionThreeButton here, matching bind's lookup
     * order rather than the field order. The five RadioButton parameters share a type, so passing
     * optionFourButton where optionThreeButton belongs would compile and bind the wrong button.
     */
    private RadioSettingsBinding(RelativeLayout rootView, ImageView iconImage,
                                 RadioButton optionOneButton, RadioButton optionTwoButton,
                                    SwitchCompat enableSwitch, RadioButton optionThreeButton,
                                 RadioButton optionFourButton, RadioButton optionFiveButton,
                                 Toolbar toolbar, TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.optionOneButton = optionOneButton;
        this.optionTwoButton = optionTwoButton;
        this.enableSwitch = enableSwitch;
        this.optionThreeButton = optionThreeButton;
        this.optionFourButton = optionFourButton;
        this.optionFiveButton = optionFiveButton;

        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    public static @NonNull RadioSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent supplies layout params only; attaching is left to the addView below so it
        // happens at most once.
        View root = inflater.inflate(MenuIds.radioSettings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull RadioSettingsBinding bind(@NonNull View rootView) {
        int id;
        // The first failed lookup breaks out with id holding that view's id. For example, if only
        // the toolbar is missing, seven lookups succeed, the eighth breaks, and the message names
        // the toolbar's resource.
        missingId:
        {
            id = IdIds.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = IdIds.optionOneButton;
            RadioButton optionOneButton = ViewBindings.findChildViewById(rootView, id);
            if (optionOneButton == null) {
                break missingId;
            }

            id = IdIds.optionTwoButton;
            RadioButton optionTwoButton = ViewBindings.findChildViewById(rootView, id);
            if (optionTwoButton == null) {
                break missingId;
            }

            id = IdIds.toggleSwitch;
            // A view with this id must be a SwitchCompat; any other class throws
            // ClassCastException on assignment.
            SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
            if (enableSwitch == null) {
                break missingId;
            }

            id = IdIds.optionThreeButton;
            RadioButton optionThreeButton = ViewBindings.findChildViewById(rootView, id);
            if (optionThreeButton == null) {
                break missingId;
            }

            id = IdIds.optionFourButton;
            RadioButton optionFourButton = ViewBindings.findChildViewById(rootView, id);
            if (optionFourButton == null) {
                break missingId;
            }

            id = IdIds.optionFiveButton;
            RadioButton optionFiveButton = ViewBindings.findChildViewById(rootView, id);
            if (optionFiveButton == null) {
                break missingId;
            }

            id = IdIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = IdIds.toolbarTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast requires a RelativeLayout, and the arguments follow the constructor's
            // order.
            return new RadioSettingsBinding((RelativeLayout) rootView, iconImage, optionOneButton, optionTwoButton,
                    enableSwitch, optionThreeButton, optionFourButton, optionFiveButton, toolbar, titleText);
        }
        // id still holds the lookup that broke out, so the message names exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
