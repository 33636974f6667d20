/*
 * Gives typed access to the three child views of the card_avatar layout, whose root must be a
 * CardView. inflate builds the view tree from MenuIds.card_avatar and passes it to bind. bind
 * looks up the image, avatar and caption views by id in a fixed order and wraps them together with
 * the root; callers may also call bind directly on a tree that is already inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmetro.dust.ui.view.ChatAvatarView;

import app.res.IdIds;
import app.res.MenuIds;

public final class CardAvatarBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ChatAvatarView avatarView;

  @NonNull
  public final TextView captionText;

  private CardAvatarBinding(@NonNull CardView rootView, @NonNull ImageView imageView,
      @NonNull ChatAvatarView avatarView, @NonNull TextView captionText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.avatarView = avatarView;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets a non-null parent supply layout params
    // without attaching; attaching happens on the next lines, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(MenuIds.card_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAvatarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception names the missing view.
    int id;
    // Each failed lookup breaks out of this block while id still holds that view's id, so only a
    // complete set of three views reaches the return.
    missingId: {
      id = IdIds.card_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = IdIds.card_avatar;
      ChatAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = IdIds.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a missing id is reported before a root that is not a
      // CardView would throw ClassCastException.
      return new CardAvatarBinding((CardView) rootView, imageView, avatarView, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
