/*
 * Binds the divider item layout, a RelativeLayout root with top and bottom divider views and a
 * title. inflate builds the item and passes its root to bind. bind finds the three child ids in
 * order and takes the root itself as contentLayout. It returns a full binding or throws, naming
 * the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

public final class DividerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class carrying top_divider satisfies the lookup; the same
   * holds for bottomDivider.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleView;

  private DividerItemBinding(@NonNull final RelativeLayout rootView,
      @NonNull final View topDivider, @NonNull final View bottomDivider,
      @NonNull final RelativeLayout contentLayout, @NonNull final TextView titleView) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerItemBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false keeps the returned view as the item's root; attaching, if requested,
    // happens in the next step.
    final View root = inflater.inflate(R.layout.layout_divider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerItemBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.top_divider;
      final View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      final View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root is reused as contentLayout, so contentLayout and getRoot() are the same view. The
      // cast comes after both divider lookups, so a missing divider is reported before a wrong
      // root class.
      final RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.divider_title;
      final TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new DividerItemBinding((RelativeLayout) rootView, topDivider, bottomDivider,
          contentLayout, titleView);
    }
    // id holds the first id whose lookup was null. With both dividers missing, top_divider is
    // named.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
