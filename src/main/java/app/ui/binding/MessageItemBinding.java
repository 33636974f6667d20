/*
 * Maps one message list item, inflated from MenuIds.messageItem, to sixteen typed view fields.
 * bind takes the root itself as messageView, then looks up the other fifteen descendants in field
 * order, breaking out at the first missing one to throw a NullPointerException that names its
 * resource. With all found, the root is stored twice, as rootView and messageView, and every other
 * view gets its own field. inflate only builds the tree, optionally attaches it, and delegates to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.IdIds;
import app.res.MenuIds;

import com.fenmetro.dust.ui.view.ChatAvatarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageItemBinding implements ViewBinding
{
  /**
   * Same object as messageView; getRoot returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final RelativeLayout messageView;

  @NonNull
  public final ImageView attachmentImage;

  /**
   * Found under IdIds.messageText, the id EditorBinding uses for its EditText.
   */
  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final RelativeLayout contactsMessageSign;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView contactAvatarImageView;

  /**
   * Found under IdIds.avatar, as is ContactRowBinding's thumbnail; this layout also has the
   * separate contactAvatarImageView.
   */
  @NonNull
  public final ChatAvatarView avatar;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusIndicator;

  /**
   * Found under IdIds.messageSender, not an id matching the field name.
   */
  @NonNull
  public final TextView messageSenderTextView;

  @NonNull
  public final LinearLayout messageContainerLayout;

  @NonNull
  public final TextView messageStatus;

  @NonNull
  public final ImageView warning;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView messageFooter;

  /**
   * Private, so instances come only from bind, which passes only views it has checked are
   * non-null.
   */
  private MessageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout messageView, @NonNull ImageView attachmentImage,
      @NonNull TextView messageTextView, @NonNull RelativeLayout contactsMessageSign,
      @NonNull ProgressBar progressBar, @NonNull ImageView contactAvatarImageView,
      @NonNull ChatAvatarView avatar, @NonNull ImageView statusIcon,
      @NonNull TextView statusIndicator, @NonNull TextView messageSenderTextView,
      @NonNull LinearLayout messageContainerLayout, @NonNull TextView messageStatus,
      @NonNull ImageView warning, @NonNull TextView messageTime, @NonNull TextView badge,
      @NonNull TextView messageFooter) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.attachmentImage = attachmentImage;
    this.messageTextView = messageTextView;
    this.contactsMessageSign = contactsMessageSign;
    this.progressBar = progressBar;
    this.contactAvatarImageView = contactAvatarImageView;
    this.avatar = avatar;
    this.statusIcon = statusIcon;
    this.statusIndicator = statusIndicator;
    this.messageSenderTextView = messageSenderTextView;
    this.messageContainerLayout = messageContainerLayout;
    this.messageStatus = messageStatus;
    this.warning = warning;
    this.messageTime = messageTime;
    this.badge = badge;
    this.messageFooter = messageFooter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the item root and uses parent only for layout params, so the
    // root can be sized for a parent it is not yet attached to.
    View root = inflater.inflate(MenuIds.messageItem, parent, false);
    // addView dereferences parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id receives the id being sought, so a break leaves it naming the first
    // view not found; with statusIcon and badge both absent, statusIcon is reported and later
    // lookups never run.
    missingId: {
      // Unlike the lookups, this cast comes first, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing child is checked.
      RelativeLayout messageView = (RelativeLayout) rootView;

      id = IdIds.attachmentImage;
      ImageView attachmentImage = ViewBindings.findChildViewById(rootView, id);
      if (attachmentImage == null) {
        break missingId;
      }

      id = IdIds.messageText;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = IdIds.contactsMessageSign;
      RelativeLayout contactsMessageSign = ViewBindings.findChildViewById(rootView, id);
      if (contactsMessageSign == null) {
        break missingId;
      }

      id = IdIds.progressBar;
      // Each result is cast to its declared type on assignment, so a view of another type under
      // IdIds.progressBar throws ClassCastException instead of breaking out.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdIds.contactAvatarImageView;
      ImageView contactAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (contactAvatarImageView == null) {
        break missingId;
      }

      id = IdIds.avatar;
      ChatAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = IdIds.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = IdIds.statusIndicator;
      TextView statusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (statusIndicator == null) {
        break missingId;
      }

      id = IdIds.messageSender;
      TextView messageSenderTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageSenderTextView == null) {
        break missingId;
      }

      id = IdIds.messageContainerLayout;
      LinearLayout messageContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageContainerLayout == null) {
        break missingId;
      }

      id = IdIds.messageStatus;
      TextView messageStatus = ViewBindings.findChildViewById(rootView, id);
      if (messageStatus == null) {
        break missingId;
      }

      id = IdIds.warning;
      ImageView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      id = IdIds.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = IdIds.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = IdIds.messageFooter;
      TextView messageFooter = ViewBindings.findChildViewById(rootView, id);
      if (messageFooter == null) {
        break missingId;
      }

      // messageView is passed twice, filling both rootView and the public messageView field.
      return new MessageItemBinding(messageView, messageView, attachmentImage, messageTextView,
          contactsMessageSign, progressBar, contactAvatarImageView, avatar, statusIcon,
          statusIndicator, messageSenderTextView, messageContainerLayout, messageStatus, warning,
          messageTime, badge, messageFooter);
    }
    // Converts the id left by the failing lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
