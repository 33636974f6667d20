/*
 * Binds the chat screen layout, whose root is an InAppNotificationContainer, to typed fields for
 * its toolbar, lists, input field and text views. inflate builds the layout and passes its root to
 * bind. bind checks eleven child ids in order and takes the root itself by cast for containerView.
 * bind either returns a binding with every field set or throws, naming the first id that was
 * absent. containerView and getRoot() refer to the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.R;

import com.fenmetro.dust.ui.view.InAppNotificationContainer;

public final class ChatScreenBinding implements ViewBinding {
  @NonNull
  private final InAppNotificationContainer rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Not looked up: bind assigns the root to it, so it is the same instance getRoot returns.
   */
  @NonNull
  public final InAppNotificationContainer containerView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from R.id.footer_text, the id SettingsBinding uses for its footerView. The chat_footer
   * id fills footerView here.
   */
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final RelativeLayout contentLayout;

  private ChatScreenBinding(@NonNull final InAppNotificationContainer rootView,
      @NonNull final TextView titleView, @NonNull final ImageView avatarView,
      @NonNull final RecyclerView recyclerView, @NonNull final TextView subtitleView,
      @NonNull final InAppNotificationContainer containerView, @NonNull final TextView nameView,
      @NonNull final EditText inputField, @NonNull final RecyclerView listView,
      @NonNull final Toolbar toolbar, @NonNull final TextView emptyView,
      @NonNull final TextView footerView, @NonNull final RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.avatarView = avatarView;
    this.recyclerView = recyclerView;
    this.subtitleView = subtitleView;
    this.containerView = containerView;
    this.nameView = nameView;
    this.inputField = inputField;
    this.listView = listView;
    this.toolbar = toolbar;
    this.emptyView = emptyView;
    this.footerView = footerView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public InAppNotificationContainer getRoot() {
    return rootView;
  }

  /**
   * parent may be null here. With a null parent the inflater has no container from which to build
   * LayoutParams for the root. Since addView is called on parent, attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static ChatScreenBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.layout_chat_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatScreenBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chat_title;
      final TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.icon;
      final ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.chat_subtitle;
      final TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The cast sits after four lookups. If any of chat_title, icon, recycler_view or
      // chat_subtitle is missing, the missing-view error wins. Only when all four are found does a
      // root of the wrong class throw ClassCastException here.
      final InAppNotificationContainer containerView = (InAppNotificationContainer) rootView;

      id = R.id.chat_name;
      final TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.input_field;
      final EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.chat_list;
      // A second RecyclerView, distinct from recyclerView above; each is matched only by its own
      // id.
      final RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.footer_text;
      final TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.chat_footer;
      final TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.chat_content;
      final RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Casts the same root again; the result is identical to containerView.
      return new ChatScreenBinding((InAppNotificationContainer) rootView, titleView, avatarView,
          recyclerView, subtitleView, containerView, nameView, inputField, listView, toolbar,
          emptyView, footerView, contentLayout);
    }
    // id still holds the last id assigned before the break. For example, with chat_name and
    // chat_content both missing, the message names chat_name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
