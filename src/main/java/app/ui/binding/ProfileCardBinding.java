/*
 * Binds the profile card layout: a RelativeLayout root with a title, a details layout, a footer
 * layout and a CircularImageView avatar. inflate builds the card and passes its root to bind. bind
 * checks four child ids in order and returns a fully set binding or throws, naming the first id it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

import com.mikhaellopez.circularimageview.CircularImageView;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * A RelativeLayout here, while BlastDetailBinding's footerLayout is a LinearLayout; each class
   * must match the view its layout places under the id.
   */
  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Found by R.id.avatar, the same id BlastDetailBinding uses for photoView, and must be a
   * CircularImageView in this layout too.
   */
  @NonNull
  public final CircularImageView avatarView;

  private ProfileCardBinding(@NonNull final RelativeLayout rootView,
      @NonNull final TextView titleView, @NonNull final LinearLayout detailsLayout,
      @NonNull final RelativeLayout footerLayout, @NonNull final CircularImageView avatarView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.detailsLayout = detailsLayout;
    this.footerLayout = footerLayout;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false keeps the returned view as the card's root; attaching happens next, only
    // on request.
    final View root = inflater.inflate(R.layout.layout_profile_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.profile_title;
      final TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.profile_details;
      final LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.profile_footer;
      final RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      final CircularImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass. A root that is not a RelativeLayout
      // throws ClassCastException at this point.
      return new ProfileCardBinding((RelativeLayout) rootView, titleView, detailsLayout,
          footerLayout, avatarView);
    }
    // id holds the first id whose lookup returned null, converted to its resource name for the
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
