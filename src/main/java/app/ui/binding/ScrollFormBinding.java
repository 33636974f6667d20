/*
 * Maps a scrolling form layout from MenuIds.scrollForm to typed views under a ScrollView root.
 * bind finds four descendants, takes the root itself as mediaContentScroll, then finds five more,
 * breaking out at the first missing view to throw a NullPointerException naming its id. The root
 * is stored twice, as rootView and mediaContentScroll, and inflate simply builds, optionally
 * attaches, and binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.IdIds;
import app.res.MenuIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding implements ViewBinding
{
  /**
   * Same object as mediaContentScroll.
   */
  @NonNull
  private final ScrollView rootView;
  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout mediaContentView;

  @NonNull
  public final TextView mediaTitle;

  @NonNull
  public final ScrollView mediaContentScroll;

  @NonNull
  public final RelativeLayout editTextLayout;

  @NonNull
  public final ImageView mediaVerifyImage;

  @NonNull
  public final TextView mediaSubTitle;

  /**
   * Found under IdIds.editText, whereas EditorBinding's editText uses IdIds.messageText.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView sizeTextView;

  private ScrollFormBinding(@NonNull ScrollView rootView, @NonNull TextView header,
      @NonNull ImageView iconImage, @NonNull LinearLayout mediaContentView,
      @NonNull TextView mediaTitle, @NonNull ScrollView mediaContentScroll,
      @NonNull RelativeLayout editTextLayout, @NonNull ImageView mediaVerifyImage,
      @NonNull TextView mediaSubTitle, @NonNull EditText editText,
      @NonNull TextView sizeTextView) {
    this.rootView = rootView;
    this.header = header;
    this.iconImage = iconImage;
    this.mediaContentView = mediaContentView;
    this.mediaTitle = mediaTitle;
    this.mediaContentScroll = mediaContentScroll;
    this.editTextLayout = editTextLayout;
    this.mediaVerifyImage = mediaVerifyImage;
    this.mediaSubTitle = mediaSubTitle;
    this.editText = editText;
    this.sizeTextView = sizeTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the ScrollView root and parent contributes only layout params;
    // attaching is done by hand below.
    View root = inflater.inflate(MenuIds.scrollForm, parent, false);
    // parent is dereferenced here, so this branch requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming the first missing
    // view; if iconImage and sizeTextView are both absent, iconImage is reported.
    missingId: {
      id = IdIds.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = IdIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IdIds.mediaContentView;
      LinearLayout mediaContentView = ViewBindings.findChildViewById(rootView, id);
      if (mediaContentView == null) {
        break missingId;
      }

      id = IdIds.mediaTitle;
      TextView mediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediaTitle == null) {
        break missingId;
      }

      // Cast after four lookups: a missing header, iconImage, mediaContentView or mediaTitle is
      // reported first, otherwise a non-ScrollView root fails here with ClassCastException before
      // the remaining lookups run.
      ScrollView mediaContentScroll = (ScrollView) rootView;

      id = IdIds.editTextLayout;
      RelativeLayout editTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayout == null) {
        break missingId;
      }

      id = IdIds.mediaVerifyImage;
      ImageView mediaVerifyImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaVerifyImage == null) {
        break missingId;
      }

      id = IdIds.mediaSubTitle;
      TextView mediaSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediaSubTitle == null) {
        break missingId;
      }

      id = IdIds.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = IdIds.sizeTextView;
      TextView sizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (sizeTextView == null) {
        break missingId;
      }

      // mediaContentScroll is passed for both rootView and the public field of that name.
      return new ScrollFormBinding(mediaContentScroll, header, iconImage, mediaContentView,
          mediaTitle, mediaContentScroll, editTextLayout, mediaVerifyImage, mediaSubTitle,
          editText, sizeTextView);
    }
    // Resolves the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
