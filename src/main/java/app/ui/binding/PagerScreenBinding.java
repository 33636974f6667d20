/*
 * Binds the pager screen layout: a RelativeLayout root with a header, nine text views and a
 * ViewPager. Either inflate overload ends in bind. bind looks up ten child ids in a fixed order
 * and returns a binding only when all are found. Otherwise it throws, naming the first id that was
 * absent. The root is not looked up; it is cast once, after every lookup has passed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.res.R;

public final class PagerScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView actionView;

  /**
   * Found by R.id.pager, the last id checked, so its absence is reported only if every text view
   * and the header were found.
   */
  @NonNull
  public final ViewPager pager;

  private PagerScreenBinding(@NonNull final RelativeLayout rootView,
      @NonNull final LinearLayout headerLayout, @NonNull final TextView titleView,
      @NonNull final TextView subtitleView, @NonNull final TextView dateView,
      @NonNull final TextView countView, @NonNull final TextView statusView,
      @NonNull final TextView priceView, @NonNull final TextView nameView,
      @NonNull final TextView actionView, @NonNull final ViewPager pager) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.dateView = dateView;
    this.countView = countView;
    this.statusView = statusView;
    this.priceView = priceView;
    this.nameView = nameView;
    this.actionView = actionView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and carries no LayoutParams built from
   * a container.
   */
  @NonNull
  public static PagerScreenBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerScreenBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent may be null. attachToRoot is always false so bind receives the layout's root, never
    // parent.
    final View root = inflater.inflate(R.layout.layout_pager_screen, parent, false);
    if (attachToParent) {
      // addView is called on parent, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerScreenBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The ten lookups run in declaration order. The first null result leaves the block with id
    // still set to that lookup's id.
    missingId: {
      id = R.id.pager_header;
      final LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.pager_title;
      final TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.pager_subtitle;
      final TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.pager_date;
      final TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.pager_count;
      final TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.pager_status;
      final TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.pager_price;
      final TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.pager_name;
      final TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.pager_action;
      final TextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.pager;
      final ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all ten lookups succeed. A root of another
      // class therefore throws ClassCastException, not the missing-view error.
      return new PagerScreenBinding((RelativeLayout) rootView, headerLayout, titleView,
          subtitleView, dateView, countView, statusView, priceView, nameView, actionView, pager);
    }
    // For example, if pager_date and pager_price are both missing, id stops at pager_date, the
    // fourth id checked, and only that name appears in the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
