/*
 * Binds a small RelativeLayout layout with two image views, both required. inflate inflates it
 * detached, adds it to the parent only on request, and returns the result of bind, which looks up
 * the first image, then the second, and throws naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.MenuIds;

public final class OverlayPairBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView firstImage;

  public final ImageView secondImage;

  private OverlayPairBinding(RelativeLayout rootView, ImageView firstImage, ImageView secondImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to inflate only for layout parameters; attachment happens in the explicit
   * addView, so the parent must be non-null when attachToParent is true.
   */
  public static OverlayPairBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(MenuIds.overlayPair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OverlayPairBinding bind(View rootView) {
    int id;
    missingId: {
      id = IdIds.overlayFirstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = IdIds.overlaySecondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // Reached only when both images were found; the root must be a RelativeLayout for the cast.
      return new OverlayPairBinding((RelativeLayout) rootView, firstImage, secondImage);
    }
    // id still holds the failed lookup, e.g. overlaySecondImage when only the second image is
    // absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
