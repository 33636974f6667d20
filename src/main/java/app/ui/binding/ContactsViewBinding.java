/*
 * Binds the contacts screen layout, exposing an image, a custom contacts view, a toolbar and a
 * label under a RelativeLayout root. inflate builds the tree and defers to bind, which requires
 * all four IDs and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.MenuIds;
import com.fenmetro.dust.ui.view.DustContactsView;

public final class ContactsViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView image;

  public final DustContactsView contacts;

  public final Toolbar toolbar;

  public final TextView label;

  private ContactsViewBinding(RelativeLayout rootView, ImageView image, DustContactsView contacts,
      Toolbar toolbar, TextView label) {
    this.rootView = rootView;
    this.image = image;
    this.contacts = contacts;
    this.toolbar = toolbar;
    this.label = label;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so the parent can still supply layout parameters; the view joins the parent
   * only when attachToParent is true, which then requires a non-null parent.
   */
  public static ContactsViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(MenuIds.contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContactsViewBinding bind(View rootView) {
    int id;
    // id holds the most recent ID looked up, so if the toolbar is the first missing view the
    // message names contactsToolbar even though image and contacts were already found.
    missingId: {
      id = IdIds.contactsImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = IdIds.contactsView;
      // The lookup is generic and takes its type from this assignment, so a view with this ID that
      // is not a DustContactsView fails with ClassCastException rather than the missing-ID error.
      DustContactsView contacts = ViewBindings.findChildViewById(rootView, id);
      if (contacts == null) {
        break missingId;
      }

      id = IdIds.contactsToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdIds.contactsLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout for this cast to succeed.
      return new ContactsViewBinding((RelativeLayout) rootView, image, contacts, toolbar, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
