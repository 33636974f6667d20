/*
 * Gives typed access to the notification_container layout, whose root is an
 * InAppNotificationContainer. It exposes nineteen public fields covering header and body layouts,
 * icons, text, a list, a scroll view, a toolbar and a nested ShimmerBinding. inflate creates the
 * tree from MenuIds.notification_container and hands it to bind. bind looks up each child by id in
 * a fixed order, jumps to a single error path on the first one missing, and builds the nested
 * ShimmerBinding from the content_item view. The root is exposed twice: through getRoot and
 * through notificationContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmetro.dust.ui.view.ChatAvatarView;
import com.fenmetro.dust.ui.view.InAppNotificationContainer;

import app.res.IdIds;
import app.res.MenuIds;

public final class NotificationContainerBinding implements ViewBinding {
  @NonNull
  private final InAppNotificationContainer rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RelativeLayout bodyLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * A nested ShimmerBinding over the content_item view; its contentLayout, imageView and
   * shimmerLayout are reached through this field.
   */
  @NonNull
  public final ShimmerBinding contentItem;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * The same object as the root view; it is not a separate child.
   */
  @NonNull
  public final InAppNotificationContainer notificationContainer;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ChatAvatarView avatarView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout sectionLayout;

  @NonNull
  public final RelativeLayout sectionLayoutTwo;

  @NonNull
  public final RelativeLayout sectionLayoutThree;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleLabel;

  private NotificationContainerBinding(@NonNull InAppNotificationContainer rootView,
      @NonNull RelativeLayout headerLayout, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull RelativeLayout bodyLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ShimmerBinding contentItem, @NonNull TextView actionText,
      @NonNull RelativeLayout footerLayout,
      @NonNull InAppNotificationContainer notificationContainer, @NonNull View divider,
      @NonNull ChatAvatarView avatarView, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout sectionLayout,
      @NonNull RelativeLayout sectionLayoutTwo, @NonNull RelativeLayout sectionLayoutThree,
      @NonNull Toolbar toolbar, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.bodyLayout = bodyLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentItem = contentItem;
    this.actionText = actionText;
    this.footerLayout = footerLayout;
    this.notificationContainer = notificationContainer;
    this.divider = divider;
    this.avatarView = avatarView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.sectionLayout = sectionLayout;
    this.sectionLayoutTwo = sectionLayoutTwo;
    this.sectionLayoutThree = sectionLayoutThree;
    this.toolbar = toolbar;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public InAppNotificationContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true requires a non-null parent
    // because addView is called on it directly.
    View root = inflater.inflate(MenuIds.notification_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationContainerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception names the missing view.
    int id;
    // Lookups run in the order below and the first missing one is reported; for example, if
    // header_layout and toolbar are both absent, the message names header_layout.
    missingId: {
      id = IdIds.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = IdIds.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // rightIcon is filled from toolbar_icon, and subtitleText below from entry_text; when
      // changing the layout, follow these ids rather than the field names.
      id = IdIds.toolbar_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = IdIds.body_layout;
      RelativeLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = IdIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdIds.entry_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdIds.content_item;
      View content_item = ViewBindings.findChildViewById(rootView, id);
      if (content_item == null) {
        break missingId;
      }
      // ShimmerBinding.bind checks shimmer_content_layout, shimmer_image and shimmer_layout inside
      // content_item and casts content_item to RelativeLayout. Its own NullPointerException or
      // ClassCastException leaves this method directly and names a shimmer id, not content_item.
      ShimmerBinding contentItem = ShimmerBinding.bind(content_item);

      id = IdIds.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = IdIds.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, so a root of the wrong type throws
      // ClassCastException even if later ids are also missing.
      InAppNotificationContainer notificationContainer = (InAppNotificationContainer) rootView;

      id = IdIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = IdIds.avatar_view;
      ChatAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = IdIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdIds.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = IdIds.section_layout;
      RelativeLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = IdIds.second_section_layout;
      RelativeLayout sectionLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayoutTwo == null) {
        break missingId;
      }

      id = IdIds.third_section_layout;
      RelativeLayout sectionLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayoutThree == null) {
        break missingId;
      }

      id = IdIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The last lookup; the toolbar_title view goes into titleLabel, while titleText holds the
      // view with id title_text.
      id = IdIds.toolbar_title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root is cast a second time here, so rootView and notificationContainer end up as the
      // same object.
      return new NotificationContainerBinding((InAppNotificationContainer) rootView, headerLayout,
          leftIcon, rightIcon, bodyLayout, titleText, subtitleText, contentItem, actionText,
          footerLayout, notificationContainer, divider, avatarView, recyclerView, scrollView,
          sectionLayout, sectionLayoutTwo, sectionLayoutThree, toolbar, titleLabel);
    }
    // Reached only through a break; id still holds the id of the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
