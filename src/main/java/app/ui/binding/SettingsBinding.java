/*
 * Binds the settings layout: an InAppNotificationContainer root holding an icon, a body layout, a
 * title, a SwitchCompat, a toolbar and a footer text. inflate builds the layout and passes its
 * root to bind. bind checks six child ids in order and takes the root itself as containerView. It
 * returns a fully set binding or throws, naming the first id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

import com.fenmetro.dust.ui.view.InAppNotificationContainer;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final InAppNotificationContainer rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout bodyLayout;

  /**
   * Not looked up; bind assigns the root to it, so it is the same object getRoot returns.
   */
  @NonNull
  public final InAppNotificationContainer containerView;

  @NonNull
  public final TextView titleView;

  /**
   * Must be a SwitchCompat in the layout; a view of another class under settings_switch fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from R.id.footer_text, the id ChatScreenBinding uses for its emptyView.
   */
  @NonNull
  public final TextView footerView;

  private SettingsBinding(@NonNull final InAppNotificationContainer rootView,
      @NonNull final ImageView iconView, @NonNull final LinearLayout bodyLayout,
      @NonNull final InAppNotificationContainer containerView, @NonNull final TextView titleView,
      @NonNull final SwitchCompat switchView, @NonNull final Toolbar toolbar,
      @NonNull final TextView footerView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.bodyLayout = bodyLayout;
    this.containerView = containerView;
    this.titleView = titleView;
    this.switchView = switchView;
    this.toolbar = toolbar;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public InAppNotificationContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false keeps bind's input as the layout's root; attachment, if requested, is
    // done by addView below.
    final View root = inflater.inflate(R.layout.layout_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.settings_body;
      final LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      // The cast follows the icon and body lookups, so their absence is reported first. Only when
      // both exist does a root of the wrong class throw ClassCastException here.
      final InAppNotificationContainer containerView = (InAppNotificationContainer) rootView;

      id = R.id.settings_title;
      final TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      final SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.footer_text;
      final TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new SettingsBinding((InAppNotificationContainer) rootView, iconView, bodyLayout,
          containerView, titleView, switchView, toolbar, footerView);
    }
    // For example, with settings_title and toolbar both absent, id stops at settings_title, and
    // only that name appears in the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
