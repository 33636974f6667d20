/*
 * Binds a profile screen whose RelativeLayout root holds several views: header, content and footer
 * linear layouts, a toolbar, a cover image, a circular avatar, a custom blast list view, and text
 * views for title, name, username, bio and status. inflate expands the resource and hands the root
 * to bind. bind searches for twelve children in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. Once built, each view sits in a final field, so callers
 * reach views through these fields instead of searching the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.MenuIds;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.fenmetro.dust.ui.view.BlastListView;

@SuppressWarnings("ALL")
public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup result is assigned to BlastListView, so a view of another type under this id fails
   * at that assignment with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final BlastListView blastList;

  @NonNull
  public final CircularImageView avatarView;

  @NonNull
  public final TextView bioView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView usernameView;

  /**
   * Parameter order follows bind's lookups, not field order. Five TextView and three LinearLayout
   * parameters are interleaved, so swapping two of the same type compiles but binds the wrong
   * views.
   */
  private ProfileBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull BlastListView blastList, @NonNull LinearLayout contentLayout,
      @NonNull TextView nameView, @NonNull TextView usernameView, @NonNull TextView bioView,
      @NonNull CircularImageView avatarView, @NonNull TextView statusView,
      @NonNull ImageView coverView, @NonNull TextView titleView,
      @NonNull LinearLayout footerLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.blastList = blastList;
    this.avatarView = avatarView;
    this.bioView = bioView;
    this.contentLayout = contentLayout;
    this.coverView = coverView;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.nameView = nameView;
    this.statusView = statusView;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.usernameView = usernameView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here. A true attachToParent with a null parent
    // throws from addView.
    View root = inflater.inflate(MenuIds.profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // For instance, if the header, list and content are found but profileName is absent, id is
    // IdIds.profileName when control leaves. The nine later lookups are never attempted.
    missingId: {
      id = IdIds.profileHeader;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = IdIds.profileBlastList;
      BlastListView blastList = ViewBindings.findChildViewById(rootView, id);
      if (blastList == null) {
        break missingId;
      }

      id = IdIds.profileContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdIds.profileName;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = IdIds.profileUsername;
      TextView usernameView = ViewBindings.findChildViewById(rootView, id);
      if (usernameView == null) {
        break missingId;
      }

      id = IdIds.profileBio;
      TextView bioView = ViewBindings.findChildViewById(rootView, id);
      if (bioView == null) {
        break missingId;
      }

      id = IdIds.profileAvatar;
      CircularImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = IdIds.profileStatus;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = IdIds.profileCover;
      ImageView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = IdIds.profileTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = IdIds.profileFooter;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The toolbar uses the shared id name IdIds.toolbar, the same one BiometricSettingsBinding
      // looks up, so a missing toolbar reads alike for both screens.
      id = IdIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs only after all twelve lookups succeed, so a root of another type throws
      // ClassCastException at this point.
      return new ProfileBinding((RelativeLayout) rootView, headerLayout, blastList, contentLayout,
          nameView, usernameView, bioView, avatarView, statusView, coverView, titleView,
          footerLayout, toolbar);
    }
    // The id still holds the lookup that failed, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
