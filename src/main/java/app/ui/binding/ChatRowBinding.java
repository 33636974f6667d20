/*
 * Gives typed access to the views of one chat row so callers skip repeated id lookups. inflate
 * builds the tree from MenuIds.chatRow and passes its root to bind, which finds five required
 * descendants, fails on the first absent one and hands them all to the private constructor. The
 * root RelativeLayout is stored twice, as rootView and as chatLayout.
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

public final class ChatRowBinding implements ViewBinding
{
  /**
   * Same object as chatLayout, since bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final TextView bubbleName;

  @NonNull
  public final RelativeLayout chatLayout;

  @NonNull
  public final TextView bubblePreview;

  @NonNull
  public final View divider1;

  @NonNull
  public final ChatAvatarView avatar;

  @NonNull
  public final RelativeLayout bubbleLayout;

  private ChatRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView bubbleName,
      @NonNull RelativeLayout chatLayout, @NonNull TextView bubblePreview,
      @NonNull View divider1, @NonNull ChatAvatarView avatar,
      @NonNull RelativeLayout bubbleLayout) {
    this.rootView = rootView;
    this.bubbleName = bubbleName;
    this.chatLayout = chatLayout;
    this.bubblePreview = bubblePreview;
    this.divider1 = divider1;
    this.avatar = avatar;
    this.bubbleLayout = bubbleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving parent lets the inflater build layout params for the root, while false keeps the
    // result the row root rather than the parent; attaching, if asked, happens separately below.
    View root = inflater.inflate(MenuIds.chatRow, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRowBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, so a break leaves id naming the first missing
    // view; with bubbleName and divider1 both absent, the message names bubbleName.
    missingId: {
      id = IdIds.bubbleName;
      TextView bubbleName = ViewBindings.findChildViewById(rootView, id);
      if (bubbleName == null) {
        break missingId;
      }

      RelativeLayout chatLayout = (RelativeLayout) rootView;

      id = IdIds.bubblePreview;
      TextView bubblePreview = ViewBindings.findChildViewById(rootView, id);
      if (bubblePreview == null) {
        break missingId;
      }

      id = IdIds.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = IdIds.chatAvatar;
      ChatAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = IdIds.bubbleLayout;
      RelativeLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      return new ChatRowBinding(chatLayout, bubbleName, chatLayout, bubblePreview, divider1,
          avatar, bubbleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
