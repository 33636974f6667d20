/*
 * Maps the compose screen layout, inflated from MenuIds.composeActivity, to typed fields. inflate
 * builds the tree and delegates to bind, which looks up eleven required descendants in a fixed
 * order, stops at the first one absent and reports its resource name in a NullPointerException.
 * Only when all are found are they and the root, cast to LinearLayout, passed to the private
 * constructor, so a built binding holds no null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;

import app.res.IdIds;
import app.res.MenuIds;

import com.fenmetro.dust.ui.view.ComposeRecipientView;
import com.fenmetro.dust.ui.view.DustContactsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComposeActivityBinding implements ViewBinding
{
  /**
   * Root of the inflated tree, reachable from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;
  /**
   * Looked up under IdIds.logoImage, the same id EditorBinding uses for editorLogoImage.
   */
  @NonNull
  public final ImageView composeLogoImageView;

  @NonNull
  public final DustContactsView contactsListView;

  @NonNull
  public final ComposeRecipientView dustBubbleToField;

  @NonNull
  public final Guideline guideline1;

  /**
   * Looked up under IdIds.contentLayout, the id EditorBinding uses for fullScreenEditLayout.
   */
  @NonNull
  public final RelativeLayout newGroupContactSearchEditTextLine;

  @NonNull
  public final TextView newGroupTextView;

  @NonNull
  public final TextView noResultsTextView;

  @NonNull
  public final RelativeLayout recipientView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ComposeActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView composeLogoImageView, @NonNull DustContactsView contactsListView,
      @NonNull ComposeRecipientView dustBubbleToField, @NonNull Guideline guideline1,
      @NonNull RelativeLayout newGroupContactSearchEditTextLine, @NonNull TextView newGroupTextView,
      @NonNull TextView noResultsTextView, @NonNull RelativeLayout recipientView,
      @NonNull TextView statusView, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.composeLogoImageView = composeLogoImageView;
    this.contactsListView = contactsListView;
    this.dustBubbleToField = dustBubbleToField;
    this.guideline1 = guideline1;
    this.newGroupContactSearchEditTextLine = newGroupContactSearchEditTextLine;
    this.newGroupTextView = newGroupTextView;
    this.noResultsTextView = noResultsTextView;
    this.recipientView = recipientView;
    this.statusView = statusView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with false, inflate returns this layout's root
    // instead of the parent.
    View root = inflater.inflate(MenuIds.composeActivity, parent, false);
    // Attaching by hand dereferences parent, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so breaking out leaves id set to the first view
    // not found; later lookups are skipped, and a layout missing both toolbar and statusView
    // reports statusView because it is checked first.
    missingId: {
      id = IdIds.logoImage;
      ImageView composeLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (composeLogoImageView == null) {
        break missingId;
      }

      id = IdIds.contactsListView;
      DustContactsView contactsListView = ViewBindings.findChildViewById(rootView, id);
      if (contactsListView == null) {
        break missingId;
      }

      id = IdIds.dustBubbleToField;
      ComposeRecipientView dustBubbleToField = ViewBindings.findChildViewById(rootView, id);
      if (dustBubbleToField == null) {
        break missingId;
      }

      id = IdIds.guideline1;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of another type under the id throws ClassCastException rather than breaking out.
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = IdIds.contentLayout;
      RelativeLayout newGroupContactSearchEditTextLine = ViewBindings.findChildViewById(rootView, id);
      if (newGroupContactSearchEditTextLine == null) {
        break missingId;
      }

      id = IdIds.newGroupTextView;
      TextView newGroupTextView = ViewBindings.findChildViewById(rootView, id);
      if (newGroupTextView == null) {
        break missingId;
      }

      id = IdIds.noResultsTextView;
      TextView noResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTextView == null) {
        break missingId;
      }

      id = IdIds.recipientView;
      RelativeLayout recipientView = ViewBindings.findChildViewById(rootView, id);
      if (recipientView == null) {
        break missingId;
      }

      id = IdIds.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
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

      // The root is cast only after all eleven lookups succeed, so a missing child is reported
      // before a non-LinearLayout root would fail the cast.
      return new ComposeActivityBinding((LinearLayout) rootView, composeLogoImageView,
          contactsListView, dustBubbleToField, guideline1, newGroupContactSearchEditTextLine,
          newGroupTextView, noResultsTextView, recipientView, statusView, toolbar, toolbarTitle);
    }
    // Turns the id recorded at the failing step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
