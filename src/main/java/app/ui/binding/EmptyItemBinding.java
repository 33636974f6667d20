/*
 * Binds a small list row whose frame root holds one progress bar. Inflate builds the row, and the
 * constructor requires the bar to be present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.fenmetro.cyberdust.R;

/**
 * Holds the loading-more row of the message list.
 */
public final class EmptyItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ProgressBar progressBar;

  private EmptyItemBinding(FrameLayout rootView) {
    this.rootView = rootView;
    this.progressBar = find(rootView, R.id.progressBar);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static EmptyItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so the row can be handed to a list that attaches it;
    // addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new EmptyItemBinding((FrameLayout) root);
  }

  /**
   * Throws NullPointerException naming the resource when the ID is absent from the row.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + root.getResources().getResourceName(id));
    }
    return view;
  }
}
