/*
 * Maps the full-screen editor layout from MenuIds.editor to seven typed views. inflate creates the
 * tree and calls bind, which finds each required descendant in field order, breaks out of its
 * labeled block at the first missing one and throws a NullPointerException carrying that id's
 * resource name. When all are present the root, cast to RelativeLayout, and the views go to the
 * private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.res.IdIds;
import app.res.MenuIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditorBinding implements ViewBinding
{
  @NonNull
  private final RelativeLayout rootView;
  /**
   * Found under IdIds.logoImage, shared with ComposeActivityBinding's composeLogoImageView.
   */
  @NonNull
  public final ImageView editorLogoImage;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Found under IdIds.messageText, the id MessageItemBinding uses for messageTextView, not under
   * IdIds.editText.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView hintTextView;

  /**
   * Found under IdIds.contentLayout, the id ComposeActivityBinding uses for
   * newGroupContactSearchEditTextLine.
   */
  @NonNull
  public final RelativeLayout fullScreenEditLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private EditorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView editorLogoImage,
      @NonNull TextView descriptionTextView, @NonNull EditText editText,
      @NonNull TextView hintTextView, @NonNull RelativeLayout fullScreenEditLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.editorLogoImage = editorLogoImage;
    this.descriptionTextView = descriptionTextView;
    this.editText = editText;
    this.hintTextView = hintTextView;
    this.fullScreenEditLayout = fullScreenEditLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the editor root and lets parent supply only layout params;
    // attaching below needs parent to be non-null.
    View root = inflater.inflate(MenuIds.editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first absent view; if both
    // hintTextView and toolbar are missing, hintTextView is reported.
    missingId: {
      id = IdIds.logoImage;
      ImageView editorLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (editorLogoImage == null) {
        break missingId;
      }

      id = IdIds.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = IdIds.messageText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = IdIds.hintTextView;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = IdIds.contentLayout;
      RelativeLayout fullScreenEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenEditLayout == null) {
        break missingId;
      }

      id = IdIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdIds.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new EditorBinding((RelativeLayout) rootView, editorLogoImage, descriptionTextView,
          editText, hintTextView, fullScreenEditLayout, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
