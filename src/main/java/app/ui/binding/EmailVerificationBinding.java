/*
 * Binds the email verification layout: its seven views are fetched once in the constructor and
 * kept in final public fields for the screen to use. Every ID must exist in the layout, or the
 * binding is never built.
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
 * Holds the views of the email verification screen: the address, the code and the countdown.
 */
public final class EmailVerificationBinding implements ViewBinding {
  private final ScrollView rootView;

  public final EditText emailInput;
  public final Button sendButton;
  public final LinearLayout verifyRow;
  public final EditText codeInput;
  public final TextView countdownLabel;
  public final TextView errorText;
  public final Button actionButton;

  private EmailVerificationBinding(ScrollView rootView) {
    this.rootView = rootView;
    // Lookups run in declaration order and stop at the first missing ID with NullPointerException
    // naming it. A view whose class does not match its field fails with ClassCastException.
    this.emailInput = find(rootView, R.id.emailInput);
    this.sendButton = find(rootView, R.id.sendButton);
    this.verifyRow = find(rootView, R.id.verifyRow);
    this.codeInput = find(rootView, R.id.codeInput);
    this.countdownLabel = find(rootView, R.id.countdownLabel);
    this.errorText = find(rootView, R.id.errorText);
    this.actionButton = find(rootView, R.id.actionButton);
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static EmailVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attaching waits for the check below; with
    // attachToParent true, a null parent throws.
    View root = inflater.inflate(R.layout.email_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new EmailVerificationBinding((ScrollView) root);
  }

  /**
   * The resource name is looked up only on a miss, so a found view costs a single findViewById.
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
