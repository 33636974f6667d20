/*
 * Binds a row layout: a RelativeLayout root with left and right relative layouts, a label text and
 * a value text. inflate expands the row and calls bind. bind finds the four children in order and
 * throws a NullPointerException naming the first id that is missing.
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

import app.res.IdIds;
import app.res.MenuIds;

@SuppressWarnings("ALL")
public final class GroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final TextView valueView;

  /**
   * Both layouts come before both texts, matching bind. Swapping leftLayout with rightLayout, or
   * labelView with valueView, in the call would still compile but bind the wrong views.
   */
  private GroupItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout leftLayout,
      @NonNull RelativeLayout rightLayout, @NonNull TextView labelView,
      @NonNull TextView valueView) {
    this.rootView = rootView;
    this.leftLayout = leftLayout;
    this.labelView = labelView;
    this.rightLayout = rightLayout;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. A true attachToParent with a null parent
    // throws from addView.
    View root = inflater.inflate(MenuIds.groupItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = IdIds.groupLeftLayout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = IdIds.groupRightLayout;
      RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = IdIds.groupLabel;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // valueView is found under the shared IdIds.detailText rather than a group-specific id, so a
      // missing value text is reported under that name.
      id = IdIds.detailText;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed. A root that is not a
      // RelativeLayout then throws ClassCastException.
      return new GroupItemBinding((RelativeLayout) rootView, leftLayout, rightLayout, labelView,
          valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
