/*
 * Binds one chat list row: a RelativeLayout root holding icon, mute and pin images, three nested
 * relative layouts, and text views for title, subtitle, time, count, date and status. inflate
 * expands the row layout and passes it to bind. bind finds each child by id in a fixed order and
 * throws a NullPointerException naming the first missing one. The final fields let callers update
 * these exact views later without searching the tree again.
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

import app.res.IdIds;
import app.res.MenuIds;

@SuppressWarnings("ALL")
public final class ChatListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countView;

  /**
   * This refers to the root itself rather than a separate child, so container and getRoot return
   * the same view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout middleLayout;

  @NonNull
  public final ImageView muteView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView pinView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView titleView;

  /**
   * Parameters run images, then layouts, then texts, matching bind. Four RelativeLayout and six
   * TextView parameters sit side by side, so misordering two of the same type compiles silently
   * and binds the wrong views.
   */
  private ChatListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull ImageView muteView, @NonNull ImageView pinView,
      @NonNull RelativeLayout topLayout, @NonNull RelativeLayout middleLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout container,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView timeView,
      @NonNull TextView countView, @NonNull TextView dateView, @NonNull TextView statusView) {
    this.rootView = rootView;
    this.countView = countView;
    this.container = container;
    this.dateView = dateView;
    this.iconView = iconView;
    this.middleLayout = middleLayout;
    this.muteView = muteView;
    this.bottomLayout = bottomLayout;
    this.pinView = pinView;
    this.statusView = statusView;
    this.topLayout = topLayout;
    this.subtitleView = subtitleView;
    this.timeView = timeView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here for layout parameters only; attaching happens just below. A true
    // attachToParent with a null parent throws.
    View root = inflater.inflate(MenuIds.chatListItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // If the first six lookups succeed and itemTitle is absent, control leaves with id equal to
    // IdIds.itemTitle. The message then names that resource, and no later lookup runs.
    missingId: {
      id = IdIds.itemIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = IdIds.itemMute;
      ImageView muteView = ViewBindings.findChildViewById(rootView, id);
      if (muteView == null) {
        break missingId;
      }

      id = IdIds.itemPin;
      ImageView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = IdIds.itemTopLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = IdIds.itemMiddleLayout;
      RelativeLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = IdIds.itemBottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // This cast sits between the layout lookups and the text lookups. A root that is not a
      // RelativeLayout throws ClassCastException before any text view is searched for, so a
      // missing text view would never be reported in that case.
      RelativeLayout container = (RelativeLayout) rootView;

      id = IdIds.itemTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = IdIds.itemSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = IdIds.itemTime;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = IdIds.itemCount;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = IdIds.itemDate;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = IdIds.itemStatus;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // rootView is cast a second time here. Both casts yield the same object, so rootView and
      // container are one view.
      return new ChatListItemBinding((RelativeLayout) rootView, iconView, muteView, pinView,
          topLayout, middleLayout, bottomLayout, container, titleView, subtitleView, timeView,
          countView, dateView, statusView);
    }
    // The resource name, rather than the raw integer id, goes into the message, which makes the
    // failing layout entry easy to locate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
