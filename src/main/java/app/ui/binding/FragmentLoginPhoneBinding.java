/*
 * Binds the phone sign-in layout: logo, title, country picker, number field, a code-entry group
 * with its confirmation view, resend and edit buttons, plus an error text, confirm button, policy
 * text and progress bar. All of them are looked up once when the binding is built. A screen moving
 * between number entry and code entry therefore works on the same fields throughout, and every
 * view must be present in the layout even when it is not shown.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenmetro.cyberdust.R;
import com.fenmetro.dust.ui.view.VerificationCodeConfirmationView;
import com.firebase.ui.auth.ui.phone.CountryListSpinner;

/**
 * Holds the views of the phone sign-in screen: number entry, then code entry.
 */
public final class FragmentLoginPhoneBinding implements ViewBinding {
  private final ScrollView rootView;

  public final ScrollView signupScrollView;
  public final ImageView logo;
  public final TextView title;
  public final CountryListSpinner countryPicker;
  public final EditText phoneInput;
  public final View codeLayout;
  public final VerificationCodeConfirmationView codeConfirmationView;
  public final Button resendButton;
  public final Button editPhoneButton;
  public final TextView errorText;
  public final Button confirmButton;
  public final TextView policyText;
  public final ProgressBar progressBar;

  private FragmentLoginPhoneBinding(ScrollView rootView) {
    this.rootView = rootView;
    // signupScrollView is the root itself, not a child, so both fields refer to one object.
    this.signupScrollView = rootView;
    this.logo = find(rootView, R.id.logo);
    this.title = find(rootView, R.id.title);
    this.countryPicker = find(rootView, R.id.countryPicker);
    this.phoneInput = find(rootView, R.id.phoneInput);
    // codeLayout is kept as a plain View, so any view class at that ID binds. The other fields
    // need the exact class their field declares.
    this.codeLayout = find(rootView, R.id.codeLayout);
    this.codeConfirmationView = find(rootView, R.id.codeConfirmationView);
    this.resendButton = find(rootView, R.id.resendButton);
    this.editPhoneButton = find(rootView, R.id.editPhoneButton);
    this.errorText = find(rootView, R.id.errorText);
    this.confirmButton = find(rootView, R.id.confirmButton);
    this.policyText = find(rootView, R.id.policyText);
    this.progressBar = find(rootView, R.id.progressBar);
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentLoginPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with parent only for layout params, and attached only on request; a null parent
    // with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentLoginPhoneBinding((ScrollView) root);
  }

  /**
   * Fails with NullPointerException naming the missing ID, so a layout change that drops any of
   * the twelve looked-up views stops construction.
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
