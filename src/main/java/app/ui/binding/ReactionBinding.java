/*
 * Binds one reaction chip: a reaction container with its text, and a separate count container with
 * its count text, all fetched once when the binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.fenmetro.cyberdust.R;

/**
 * Holds the views of one reaction chip: its text and its count badge.
 */
public final class ReactionBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout reaction;
  public final TextView reactionText;
  public final RelativeLayout reactionCount;
  public final TextView reactionCountText;

  private ReactionBinding(RelativeLayout rootView) {
    this.rootView = rootView;
    // Containers are kept apart from their TextViews, so code can act on a whole container, for
    // example its visibility, without touching the text.
    this.reaction = find(rootView, R.id.reaction);
    this.reactionText = find(rootView, R.id.reactionText);
    this.reactionCount = find(rootView, R.id.reactionCount);
    this.reactionCountText = find(rootView, R.id.reactionCountText);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ReactionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; addView runs only when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ReactionBinding((RelativeLayout) root);
  }

  /**
   * On a miss, throws NullPointerException carrying the resource name.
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
