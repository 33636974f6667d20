/*
 * Maps a profile row layout from MenuIds.profileRow to typed views. bind looks up three
 * descendants, then takes the root itself as profileLayout, then looks up the thumbnail, throwing
 * a NullPointerException naming the first missing id. The root is stored both as rootView and as
 * profileLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.IdIds;
import app.res.MenuIds;

import com.mikhaellopez.circularimageview.CircularImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileRowBinding implements ViewBinding
{
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final TextView abouts;

  @NonNull
  public final LinearLayout descLayout;

  @NonNull
  public final TextView phone;

  @NonNull
  public final RelativeLayout profileLayout;

  /**
   * A CircularImageView from the circularimageview library, found under IdIds.thumbnail.
   */
  @NonNull
  public final CircularImageView thumbnail;

  private ProfileRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView abouts,
      @NonNull LinearLayout descLayout, @NonNull TextView phone,
      @NonNull RelativeLayout profileLayout, @NonNull CircularImageView thumbnail) {
    this.rootView = rootView;
    this.abouts = abouts;
    this.descLayout = descLayout;
    this.phone = phone;
    this.profileLayout = profileLayout;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; a true attachToParent requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(MenuIds.profileRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileRowBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the code after the block can name the missing view; when
    // abouts and thumbnail are both absent, abouts is reported.
    missingId: {
      id = IdIds.abouts;
      TextView abouts = ViewBindings.findChildViewById(rootView, id);
      if (abouts == null) {
        break missingId;
      }

      id = IdIds.descLayout;
      LinearLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = IdIds.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // This cast sits between lookups: a missing abouts, descLayout or phone is reported before
      // it, while a non-RelativeLayout root fails here before thumbnail is checked.
      RelativeLayout profileLayout = (RelativeLayout) rootView;

      id = IdIds.thumbnail;
      CircularImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // profileLayout fills both rootView and the public profileLayout field.
      return new ProfileRowBinding(profileLayout, abouts, descLayout, phone, profileLayout,
          thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
