/*
 * Binds a layout whose two image views go straight into a caller-supplied parent rather than under
 * a root of their own. The binding's root is therefore the parent itself, typed only as View, and
 * bind searches that parent for both IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.MenuIds;

public final class ImagePairBinding implements ViewBinding {
  private final View rootView;

  public final ImageView imageFirst;

  public final ImageView imageSecond;

  private ImagePairBinding(View rootView, ImageView imageFirst, ImageView imageSecond) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  // The layout is merged into the parent, so the parent becomes the root.
  public static ImagePairBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Merged content needs a parent to attach to, so a null parent is rejected before any
    // inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent; its return value is ignored because bind is
    // pointed at parent directly.
    inflater.inflate(MenuIds.imagePair, parent);
    return bind(parent);
  }

  /**
   * There is no cast here, so any View works as root; when the parent already holds other
   * children, the lookup returns the first match in child order.
   */
  public static ImagePairBinding bind(View rootView) {
    int id;
    missingId: {
      id = IdIds.pairImageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = IdIds.pairImageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      return new ImagePairBinding(rootView, imageFirst, imageSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
