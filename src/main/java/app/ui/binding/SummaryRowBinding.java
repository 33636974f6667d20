/*
 * Binds the summary row layout, a LinearLayout root with label, value and subtitle text views.
 * inflate builds the row and passes its root to bind. bind returns a binding with every field set
 * or throws, naming the first absent id. Its structure matches CaptionRowBinding; only the
 * inflated layout differs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

public final class SummaryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView subtitleView;

  private SummaryRowBinding(@NonNull final LinearLayout rootView, @NonNull final LinearLayout layout,
      @NonNull final TextView labelView, @NonNull final TextView valueView,
      @NonNull final TextView subtitleView) {
    this.rootView = rootView;
    this.layout = layout;
    this.labelView = labelView;
    this.valueView = valueView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryRowBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false so the returned view is the row's root, which bind expects, rather than
    // parent.
    final View root = inflater.inflate(R.layout.layout_summary_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryRowBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root fills layout by cast, so layout and getRoot() are the same object. A root that is
      // not a LinearLayout throws ClassCastException before any id is checked.
      final LinearLayout layout = (LinearLayout) rootView;

      id = R.id.label;
      final TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.value;
      final TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The same subtitle id is looked up by CaptionRowBinding and, for statusView, by
      // BlastDetailBinding.
      id = R.id.subtitle;
      final TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new SummaryRowBinding((LinearLayout) rootView, layout, labelView, valueView,
          subtitleView);
    }
    // id holds the first id whose lookup returned null; with label and value both absent, label is
    // named.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
