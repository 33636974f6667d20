/*
 * Binds the in-app notification layout, whose root is an InAppNotificationContainer holding a
 * content layout, title and divider. Either inflate overload ends in bind. bind checks three child
 * ids and takes the root itself as container. It returns a fully set binding or throws, naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

import com.fenmetro.dust.ui.view.InAppNotificationContainer;

public final class InAppNotificationBinding implements ViewBinding {
  @NonNull
  private final InAppNotificationContainer rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleView;

  /**
   * Assigned from the root by cast, so it is the same object getRoot returns.
   */
  @NonNull
  public final InAppNotificationContainer container;

  /**
   * Plain View type, so any view class with notification_divider is accepted.
   */
  @NonNull
  public final View dividerView;

  private InAppNotificationBinding(@NonNull final InAppNotificationContainer rootView,
      @NonNull final RelativeLayout contentLayout, @NonNull final TextView titleView,
      @NonNull final InAppNotificationContainer container, @NonNull final View dividerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.container = container;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public InAppNotificationContainer getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent. The root is not attached and gets no LayoutParams from a
   * container, so whoever adds it later must supply them.
   */
  @NonNull
  public static InAppNotificationBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppNotificationBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent may be null. attachToRoot stays false so the returned view is always the layout's
    // root, which bind relies on.
    final View root = inflater.inflate(R.layout.layout_in_app_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppNotificationBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.notification_content;
      final RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.notification_title;
      final TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast follows the content and title lookups, so either of those being missing is
      // reported before a wrong root class would throw ClassCastException.
      final InAppNotificationContainer container = (InAppNotificationContainer) rootView;

      id = R.id.notification_divider;
      final View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new InAppNotificationBinding((InAppNotificationContainer) rootView, contentLayout,
          titleView, container, dividerView);
    }
    // id holds the first id whose lookup returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
