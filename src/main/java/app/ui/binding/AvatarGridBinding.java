/*
 * Inflates or wraps the avatar grid layout and resolves its named child views into final fields,
 * so callers reach each view without their own lookups. inflate builds the view tree and hands it
 * to bind, which checks each required ID in turn and throws as soon as one is absent, so a
 * returned binding has every field non-null. thirdLayout is never looked up, so only five IDs are
 * checked, and thirdLayout and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;

import app.res.IdIds;
import app.res.MenuIds;

public final class AvatarGridBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout firstLayout;

  public final RelativeLayout secondLayout;

  public final RelativeLayout thirdLayout;

  public final CircularImageView avatarOne;

  public final CircularImageView avatarTwo;

  public final CircularImageView avatarThree;

  private AvatarGridBinding(RelativeLayout rootView, RelativeLayout firstLayout,
      RelativeLayout secondLayout, RelativeLayout thirdLayout, CircularImageView avatarOne,
      CircularImageView avatarTwo, CircularImageView avatarThree) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.avatarOne = avatarOne;
    this.avatarTwo = avatarTwo;
    this.avatarThree = avatarThree;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToRoot false still lets the parent supply layout parameters while leaving
   * the attachment to the explicit addView below; parent must be non-null when attachToParent is
   * true.
   */
  public static AvatarGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(MenuIds.avatarGrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvatarGridBinding bind(View rootView) {
    int id;
    // Each step overwrites id before its lookup, so breaking out of this block reports exactly the
    // view that failed, e.g. a tree lacking only avatarTwo fails after firstLayout, secondLayout
    // and avatarOne were found, and the message names avatarTwo.
    missingId: {
      id = IdIds.avatarFirstLayout;
      RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = IdIds.avatarSecondLayout;
      RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      // The root layout is also exposed as the third layout.
      RelativeLayout thirdLayout = (RelativeLayout) rootView;

      id = IdIds.avatarOne;
      CircularImageView avatarOne = ViewBindings.findChildViewById(rootView, id);
      if (avatarOne == null) {
        break missingId;
      }

      id = IdIds.avatarTwo;
      CircularImageView avatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (avatarTwo == null) {
        break missingId;
      }

      id = IdIds.avatarThree;
      CircularImageView avatarThree = ViewBindings.findChildViewById(rootView, id);
      if (avatarThree == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, otherwise this cast throws ClassCastException
      // rather than the missing-ID error.
      return new AvatarGridBinding((RelativeLayout) rootView, firstLayout, secondLayout, thirdLayout,
          avatarOne, avatarTwo, avatarThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
