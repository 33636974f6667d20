/*
 * Gives typed access to the check_box_list_item row, a RelativeLayout root with sixteen public
 * fields: text, image, progress, list and layout views plus a nested DividerItemBinding for the
 * footer. inflate creates the tree from MenuIds.check_box_list_item without attaching it, adds it
 * to the parent when asked, and hands it to bind. bind resolves each child by id in turn and stops
 * at the first one missing, reporting that id by name. It constructs the binding only after every
 * view and the nested footer binding have been obtained.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.fenmetro.dust.ui.view.MessageCheckBox;

import app.res.IdIds;
import app.res.MenuIds;

public final class CheckBoxListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MessageCheckBox checkBox;

  @NonNull
  public final RelativeLayout rowLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout bodyLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final CircularImageView circularImage;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView captionText;

  /**
   * A nested binding built over the view with id footer_item rather than a view itself; the
   * footer's own children are reached through it.
   */
  @NonNull
  public final DividerItemBinding footerItem;

  @NonNull
  public final FrameLayout frameLayout;

  private CheckBoxListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull MessageCheckBox checkBox, @NonNull RelativeLayout rowLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ImageView imageView,
      @NonNull RelativeLayout layout, @NonNull ProgressBar progressBar,
      @NonNull ImageView iconView, @NonNull RelativeLayout bodyLayout,
      @NonNull TextView labelText, @NonNull CircularImageView circularImage,
      @NonNull ImageView thumbnailView, @NonNull RecyclerView recyclerView,
      @NonNull TextView captionText, @NonNull DividerItemBinding footerItem,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.rowLayout = rowLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.imageView = imageView;
    this.layout = layout;
    this.progressBar = progressBar;
    this.iconView = iconView;
    this.bodyLayout = bodyLayout;
    this.labelText = labelText;
    this.circularImage = circularImage;
    this.thumbnailView = thumbnailView;
    this.recyclerView = recyclerView;
    this.captionText = captionText;
    this.footerItem = footerItem;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true requires a non-null parent
    // because addView is then called on it directly.
    View root = inflater.inflate(MenuIds.check_box_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception names the missing view.
    int id;
    // Lookups run in the order below, so when several ids are missing the first one in this order
    // is named; for example, if image_view and progress_bar are both absent, the message names
    // image_view.
    missingId: {
      id = IdIds.check_box;
      MessageCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = IdIds.row_layout;
      RelativeLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = IdIds.row_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdIds.row_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdIds.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The view with id image_layout is stored in the field called layout.
      id = IdIds.image_layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = IdIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // iconView is filled from status_icon, and bodyLayout below from message_layout; when
      // editing the layout, go by these ids rather than the field names.
      id = IdIds.status_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = IdIds.message_layout;
      RelativeLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = IdIds.message_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = IdIds.circular_image;
      CircularImageView circularImage = ViewBindings.findChildViewById(rootView, id);
      if (circularImage == null) {
        break missingId;
      }

      id = IdIds.thumbnail_view;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = IdIds.message_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdIds.message_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // frame_layout is checked before footer_item even though the constructor takes footerItem
      // first; the order here only decides which missing id gets reported.
      id = IdIds.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = IdIds.footer_item;
      View footer_item = ViewBindings.findChildViewById(rootView, id);
      if (footer_item == null) {
        break missingId;
      }
      // The footer view is wrapped only after it is known to exist; any exception thrown inside
      // DividerItemBinding.bind leaves this method directly instead of going through the
      // missing-id message below.
      DividerItemBinding footerItem = DividerItemBinding.bind(footer_item);

      // The root is cast last, so it must be a RelativeLayout; any other type throws
      // ClassCastException after all lookups have succeeded.
      return new CheckBoxListItemBinding((RelativeLayout) rootView, checkBox, rowLayout, titleText,
          subtitleText, imageView, layout, progressBar, iconView, bodyLayout, labelText,
          circularImage, thumbnailView, recyclerView, captionText, footerItem, frameLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id that was left in id into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
