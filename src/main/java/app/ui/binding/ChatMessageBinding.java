/*
 * Binds a chat message layout whose RelativeLayout root holds an avatar view and two text views,
 * one for the title and one for the message body. bind looks these up in the order avatar,
 * message, title and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.MenuIds;

import com.fenmetro.dust.ui.view.ChatAvatarView;

@SuppressWarnings("ALL")
public final class ChatMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ChatAvatarView avatarView;

  /**
   * This view is looked up under IdIds.detailText, an id name GroupItemBinding also uses for its
   * value text.
   */
  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView titleView;

  private ChatMessageBinding(@NonNull RelativeLayout rootView, @NonNull ChatAvatarView avatarView,
      @NonNull TextView messageView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.messageView = messageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null; otherwise the parent only supplies layout
    // parameters.
    View root = inflater.inflate(MenuIds.chatMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = IdIds.chatAvatar;
      ChatAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = IdIds.detailText;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = IdIds.chatTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast comes after the three lookups, so a wrong root type shows up as
      // ClassCastException only when every child exists.
      return new ChatMessageBinding((RelativeLayout) rootView, avatarView, messageView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
