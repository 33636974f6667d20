/*
 * Maps a small image layout from MenuIds.imageFrame to a FrameLayout root and three descendants.
 * bind finds each by id in order and throws a NullPointerException naming the first missing one;
 * inflate builds the tree, attaches it if asked and then binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.IdIds;
import app.res.MenuIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageFrameBinding implements ViewBinding
{
  @NonNull
  private final FrameLayout rootView;
  /**
   * A separate FrameLayout found by id beneath the root, not the root itself.
   */
  @NonNull
  public final FrameLayout bubbleImage;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final ImageView mediaImageView;

  private ImageFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bubbleImage,
      @NonNull ImageView backgroundImageView, @NonNull ImageView mediaImageView) {
    this.rootView = rootView;
    this.bubbleImage = bubbleImage;
    this.backgroundImageView = backgroundImageView;
    this.mediaImageView = mediaImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true needs a non-null parent for the
    // addView call.
    View root = inflater.inflate(MenuIds.imageFrame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFrameBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the message after the block can name the first missing view,
    // for example mediaImageView when only it is absent.
    missingId: {
      id = IdIds.bubbleImage;
      FrameLayout bubbleImage = ViewBindings.findChildViewById(rootView, id);
      if (bubbleImage == null) {
        break missingId;
      }

      id = IdIds.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = IdIds.mediaImageView;
      ImageView mediaImageView = ViewBindings.findChildViewById(rootView, id);
      if (mediaImageView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only once all three lookups succeed.
      return new ImageFrameBinding((FrameLayout) rootView, bubbleImage, backgroundImageView,
          mediaImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
