/*
 * Binds the notification_input layout, rooted at an InAppNotificationContainer, into eleven public
 * fields, one of which is an EditText for input. inflate creates the tree from
 * MenuIds.notification_input and hands it to bind. bind looks up the children in an order that
 * differs from the field order and stops at the first missing id. Several fields take ids whose
 * names differ from the field's own, and the root is exposed both through getRoot and as
 * notificationContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmetro.dust.ui.view.ChatAvatarView;
import com.fenmetro.dust.ui.view.InAppNotificationContainer;

import app.res.IdIds;
import app.res.MenuIds;

public final class NotificationInputBinding implements ViewBinding {
  @NonNull
  private final InAppNotificationContainer rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout bodyLayout;

  /**
   * Filled from the entry_text id, which must resolve to an EditText in this layout.
   */
  @NonNull
  public final EditText inputField;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * The same object as the root view; it is not a separate child.
   */
  @NonNull
  public final InAppNotificationContainer notificationContainer;

  @NonNull
  public final ChatAvatarView avatarView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleText;

  private NotificationInputBinding(@NonNull InAppNotificationContainer rootView,
      @NonNull RelativeLayout headerLayout, @NonNull ImageView imageView,
      @NonNull RelativeLayout bodyLayout, @NonNull EditText inputField,
      @NonNull RelativeLayout footerLayout,
      @NonNull InAppNotificationContainer notificationContainer,
      @NonNull ChatAvatarView avatarView, @NonNull Toolbar toolbar, @NonNull ImageView iconView,
      @NonNull TextView textView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.imageView = imageView;
    this.bodyLayout = bodyLayout;
    this.inputField = inputField;
    this.footerLayout = footerLayout;
    this.notificationContainer = notificationContainer;
    this.avatarView = avatarView;
    this.toolbar = toolbar;
    this.iconView = iconView;
    this.textView = textView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public InAppNotificationContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true requires a non-null parent for
    // the addView call.
    View root = inflater.inflate(MenuIds.notification_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationInputBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception names the missing view.
    int id;
    // Lookups run in the order below; for example, if both toolbar_icon and secondary_icon are
    // missing, the message names toolbar_icon.
    missingId: {
      id = IdIds.toolbar_icon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = IdIds.secondary_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // headerLayout is filled from body_layout; further down, bodyLayout comes from
      // section_layout and footerLayout from second_section_layout. When editing the layout, go by
      // these ids.
      id = IdIds.body_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = IdIds.entry_text;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // Casting here, partway through the lookups, means a root of the wrong type throws
      // ClassCastException before avatar_view and the later ids are checked.
      InAppNotificationContainer notificationContainer = (InAppNotificationContainer) rootView;

      id = IdIds.avatar_view;
      ChatAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The info_text view is stored in the field textView, and toolbar_title later goes into
      // titleText.
      id = IdIds.info_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = IdIds.section_layout;
      RelativeLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = IdIds.second_section_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = IdIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdIds.toolbar_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and notificationContainer refer to the same
      // object.
      return new NotificationInputBinding((InAppNotificationContainer) rootView, headerLayout,
          imageView, bodyLayout, inputField, footerLayout, notificationContainer, avatarView,
          toolbar, iconView, textView, titleText);
    }
    // Reached only through a break, with id still holding the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
