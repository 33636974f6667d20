/*
 * Maps a contact row layout from MenuIds.contactRow to four typed child views plus its
 * RelativeLayout root. bind looks each child up in order and throws a NullPointerException naming
 * the first missing id; inflate optionally attaches the row to its parent before binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.IdIds;
import app.res.MenuIds;

import com.fenmetro.dust.ui.view.ChatAvatarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactRowBinding implements ViewBinding
{
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  /**
   * Found under IdIds.avatar rather than an id named after the field.
   */
  @NonNull
  public final ChatAvatarView thumbnail;

  @NonNull
  public final RelativeLayout thumbnailLayout;

  private ContactRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView name,
      @NonNull TextView status, @NonNull ChatAvatarView thumbnail,
      @NonNull RelativeLayout thumbnailLayout) {
    this.rootView = rootView;
    this.name = name;
    this.status = status;
    this.thumbnail = thumbnail;
    this.thumbnailLayout = thumbnailLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching it; a true attachToParent needs a
    // non-null parent, which is used next.
    View root = inflater.inflate(MenuIds.contactRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the first missing view; with
    // status and thumbnailLayout both absent, status is reported.
    missingId: {
      id = IdIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = IdIds.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = IdIds.avatar;
      ChatAvatarView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = IdIds.thumbnailLayout;
      RelativeLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds and throws ClassCastException for a
      // non-RelativeLayout root.
      return new ContactRowBinding((RelativeLayout) rootView, name, status, thumbnail,
          thumbnailLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
