/*
 * Maps the contact picker layout, inflated from MenuIds.contactPicker, to typed fields. bind
 * resolves ten required descendants in field order, leaves the labeled block at the first lookup
 * that returns null and throws a NullPointerException naming that id; otherwise it builds the
 * binding with the root cast to RelativeLayout. inflate only adds the view to a parent when asked,
 * then defers to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.res.IdIds;
import app.res.MenuIds;

import com.fenmetro.dust.ui.view.DustContactsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactPickerBinding implements ViewBinding
{
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * A PercentRelativeLayout from the androidx percentlayout library; a view of a different type
   * under IdIds.contentView fails the implicit cast with ClassCastException.
   */
  @NonNull
  public final PercentRelativeLayout contentView;

  /**
   * navBack and navNext are plain Buttons, each found by its own id.
   */
  @NonNull
  public final Button navBack;

  /**
   * Paired with userListVertical: both are DustContactsView instances, told apart only by their
   * ids userListHorizontal and userListVertical.
   */
  @NonNull
  public final DustContactsView userListHorizontal;

  @NonNull
  public final Button navNext;

  @NonNull
  public final DustContactsView userListVertical;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final EditText infoDescr;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ContactPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull PercentRelativeLayout contentView,
      @NonNull Button navBack, @NonNull DustContactsView userListHorizontal,
      @NonNull Button navNext, @NonNull DustContactsView userListVertical,
      @NonNull AppCompatImageView imageView, @NonNull EditText infoDescr,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.contentView = contentView;
    this.navBack = navBack;
    this.userListHorizontal = userListHorizontal;
    this.navNext = navNext;
    this.userListVertical = userListVertical;
    this.imageView = imageView;
    this.infoDescr = infoDescr;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the picker root and uses parent only for layout params; a true
    // attachToParent with a null parent fails at the addView call below.
    View root = inflater.inflate(MenuIds.contactPicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactPickerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so the code after the block can name the
    // missing view; with navBack and toolbar both absent, navBack is reported because it is looked
    // up earlier.
    missingId: {
      id = IdIds.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = IdIds.contentView;
      PercentRelativeLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = IdIds.navBack;
      Button navBack = ViewBindings.findChildViewById(rootView, id);
      if (navBack == null) {
        break missingId;
      }

      id = IdIds.userListHorizontal;
      DustContactsView userListHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (userListHorizontal == null) {
        break missingId;
      }

      id = IdIds.navNext;
      Button navNext = ViewBindings.findChildViewById(rootView, id);
      if (navNext == null) {
        break missingId;
      }

      id = IdIds.userListVertical;
      DustContactsView userListVertical = ViewBindings.findChildViewById(rootView, id);
      if (userListVertical == null) {
        break missingId;
      }

      id = IdIds.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = IdIds.infoDescr;
      EditText infoDescr = ViewBindings.findChildViewById(rootView, id);
      if (infoDescr == null) {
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

      // Reached only after all ten lookups succeed; the root cast here throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new ContactPickerBinding((RelativeLayout) rootView, headerLayout, contentView,
          navBack, userListHorizontal, navNext, userListVertical, imageView, infoDescr, toolbar,
          toolbarTitle);
    }
    // Builds the message from the resource name of the id left by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
