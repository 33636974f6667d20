/*
 * Binds the scroll_toolbar layout, a ScrollView root holding an icon, three texts, a Toolbar and
 * the toolbar's title. inflate creates the tree from MenuIds.scroll_toolbar and hands it to bind.
 * bind looks up the six children by id in turn, fails on the first one missing, and casts the root
 * only after every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.MenuIds;

public final class ScrollToolbarBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds the view with id heading_text; titleText further down is a different view, the one with
   * id toolbar_title.
   */
  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  private ScrollToolbarBinding(@NonNull ScrollView rootView, @NonNull ImageView imageView,
      @NonNull TextView titleLabel, @NonNull TextView subtitleText, @NonNull TextView captionText,
      @NonNull Toolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleLabel = titleLabel;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true requires a non-null parent
    // for the addView call.
    View root = inflater.inflate(MenuIds.scroll_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollToolbarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception names the missing view.
    int id;
    // Lookups run in the order below and the first missing one is reported; for example, if
    // toolbar_icon and toolbar are both absent, the message names toolbar_icon.
    missingId: {
      id = IdIds.toolbar_icon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // heading_text goes into titleLabel, description_text into subtitleText and summary_text
      // into captionText; follow these ids rather than the field names.
      id = IdIds.heading_text;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = IdIds.description_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdIds.summary_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = IdIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdIds.toolbar_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast last, so a missing id is reported before a root that is not a ScrollView
      // would throw ClassCastException.
      return new ScrollToolbarBinding((ScrollView) rootView, imageView, titleLabel, subtitleText,
          captionText, toolbar, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
