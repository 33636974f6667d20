/*
 * Binds the scroll_text_edit layout, a ScrollView root holding an image, an EditText and five
 * TextViews. The root is cast first and stored both as the binding root and as scrollView, so the
 * two refer to the same object. bind then looks up each child by id, fails fast on the first
 * missing one, and passes the views it found to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.MenuIds;

public final class ScrollTextEditBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The same object as rootView; it is the root itself, not a child looked up by id.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final TextView detailText;

  private ScrollTextEditBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
      @NonNull ImageView imageView, @NonNull TextView labelText, @NonNull EditText inputField,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull TextView tertiaryText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.imageView = imageView;
    this.labelText = labelText;
    this.inputField = inputField;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true requires a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(MenuIds.scroll_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollTextEditBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception names the missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ScrollView throws
      // ClassCastException before any missing id can be reported.
      ScrollView scrollView = (ScrollView) rootView;

      // The order is tertiary_text, detail_text, secondary_text, edit_image, label_text,
      // primary_text, input_field; for example, if detail_text and input_field are both absent,
      // the message names detail_text.
      id = IdIds.tertiary_text;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = IdIds.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = IdIds.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The image comes from the edit_image id, not image_view.
      id = IdIds.edit_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = IdIds.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = IdIds.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = IdIds.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // The one cast root is passed for both rootView and scrollView.
      return new ScrollTextEditBinding(scrollView, scrollView, imageView, labelText, inputField,
          primaryText, secondaryText, tertiaryText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
