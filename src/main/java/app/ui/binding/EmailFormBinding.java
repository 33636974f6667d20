/*
 * Inflates the email sign-in layout and looks up its eight views once, in the constructor, keeping
 * them in final public fields so a screen reads them directly. Every view is required:
 * construction fails at once with the missing resource name instead of leaving a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.fenmetro.cyberdust.R;

/**
 * Holds the views of the email sign-in screen: the address entry, then the check-your-email notice.
 */
public final class EmailFormBinding implements ViewBinding {
  private final ScrollView rootView;

  public final TextView headlineText;
  public final LinearLayout entryFields;
  public final EditText emailInput;
  public final TextView errorText;
  public final Button sendButton;
  public final LinearLayout checkEmailGroup;
  public final Button actionButton;
  public final TextView policyText;

  private EmailFormBinding(ScrollView rootView) {
    this.rootView = rootView;
    // Each lookup goes through find, so the first absent ID aborts construction with
    // NullPointerException. The generic return type is inferred from the field, so a view of
    // another class ends in ClassCastException.
    this.headlineText = find(rootView, R.id.headlineText);
    this.entryFields = find(rootView, R.id.entryFields);
    this.emailInput = find(rootView, R.id.emailInput);
    this.errorText = find(rootView, R.id.errorText);
    this.sendButton = find(rootView, R.id.sendButton);
    this.checkEmailGroup = find(rootView, R.id.checkEmailGroup);
    this.actionButton = find(rootView, R.id.actionButton);
    this.policyText = find(rootView, R.id.policyText);
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static EmailFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached; addView below attaches it only
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.email_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new EmailFormBinding((ScrollView) root);
  }

  /**
   * Searches the root and its descendants by ID; the resource name is resolved only to build the
   * error message.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + root.getResources().getResourceName(id));
    }
    return view;
  }
}
