/*
 * Gives typed access to the views of the blast detail layout, so callers can reach them without
 * repeated lookups. A caller either calls inflate, which builds the layout and then hands its root
 * to bind, or calls bind on a view tree it already has. bind looks up twelve child ids in a fixed
 * order. It then either returns a binding with every field set or throws, naming the first id it
 * could not find. The RelativeLayout root is reached through getRoot.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.fenmetro.dust.ui.view.BlastListView;

public final class BlastDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final BlastListView listView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final CircularImageView photoView;

  @NonNull
  public final TextView ageView;

  /**
   * Found by R.id.subtitle, not by a blast_-prefixed id like its neighbours. CaptionRowBinding and
   * SummaryRowBinding look up that same id for their subtitleView.
   */
  @NonNull
  public final TextView statusView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes each view only after its lookup
   * returned non-null.
   */
  private BlastDetailBinding(@NonNull final RelativeLayout rootView,
      @NonNull final ImageView iconView, @NonNull final BlastListView listView,
      @NonNull final LinearLayout headerLayout, @NonNull final TextView titleView,
      @NonNull final ImageView imageView, @NonNull final TextView subtitleView,
      @NonNull final TextView dateView, @NonNull final CircularImageView photoView,
      @NonNull final TextView ageView, @NonNull final TextView statusView,
      @NonNull final LinearLayout footerLayout, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.listView = listView;
    this.headerLayout = headerLayout;
    this.titleView = titleView;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.dateView = dateView;
    this.photoView = photoView;
    this.ageView = ageView;
    this.statusView = statusView;
    this.footerLayout = footerLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlastDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // parent without adding the root to it. Adding is done separately below because inflating with
    // attachToRoot true would return parent, and bind needs the layout's own root.
    final View root = inflater.inflate(R.layout.layout_blast_detail, parent, false);
    // addView is reached only when attachToParent is true, so parent must be a real container in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched in rootView's tree. A null result jumps past the block to the throw. A
   * view of the wrong class fails at the assignment with a ClassCastException instead.
   */
  @NonNull
  public static BlastDetailBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.blast_list;
      final BlastListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.blast_header;
      final LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.blast_title;
      final TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.blast_image;
      final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.blast_subtitle;
      final TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.blast_date;
      final TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.avatar;
      final CircularImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.blast_age;
      final TextView ageView = ViewBindings.findChildViewById(rootView, id);
      if (ageView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      final TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.blast_footer;
      final LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all twelve lookups pass. A root that is not a
      // RelativeLayout therefore throws ClassCastException rather than the missing-view error.
      return new BlastDetailBinding((RelativeLayout) rootView, iconView, listView, headerLayout,
          titleView, imageView, subtitleView, dateView, photoView, ageView, statusView,
          footerLayout, toolbar);
    }
    // getResourceName turns the int held in id into a readable package:type/entry name for the
    // message. For example, if blast_title and avatar are both absent, only blast_title is
    // reported, because it is checked first.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
