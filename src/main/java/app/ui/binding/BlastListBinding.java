/*
 * Binds a list screen whose root is a SwipeRefreshLayout and whose children include a
 * RecyclerView, an empty-state layout with its text, a loading layout and a shimmer view. inflate
 * expands the resource and calls bind. bind looks up each child, wraps the shimmer view in its own
 * ShimmerBinding, and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.MenuIds;

@SuppressWarnings("ALL")
public final class BlastListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView blastList;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Holds a binding for the shimmer layout rather than a plain view, so that layout's own children
   * are reached through it.
   */
  @NonNull
  public final ShimmerBinding shimmer;

  /**
   * This is the same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private BlastListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull TextView emptyText,
      @NonNull LinearLayout loadingLayout, @NonNull ShimmerBinding shimmer,
      @NonNull RecyclerView blastList, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.blastList = blastList;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.loadingLayout = loadingLayout;
    this.shimmer = shimmer;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlastListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. A true attachToParent with a null parent
    // throws from addView.
    View root = inflater.inflate(MenuIds.blastList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlastListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = IdIds.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = IdIds.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = IdIds.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = IdIds.shimmer;
      View shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }
      // Only the resulting ShimmerBinding, not the raw view, is kept for the constructor. This
      // call runs before the RecyclerView lookup.
      ShimmerBinding binding_shimmer = ShimmerBinding.bind(shimmer);

      // The field is named blastList but its id is IdIds.blastRecycler, so a missing list is
      // reported under that id.
      id = IdIds.blastRecycler;
      RecyclerView blastList = ViewBindings.findChildViewById(rootView, id);
      if (blastList == null) {
        break missingId;
      }

      // No lookup is needed because the swipe layout is the root itself. The cast throws
      // ClassCastException for any other root type, and only after all children have been found.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new BlastListBinding((SwipeRefreshLayout) rootView, emptyLayout, emptyText,
          loadingLayout, binding_shimmer, blastList, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
