/*
 * Lets the logged-in user change their password. Tapping save runs validatePasswords, which
 * returns the first error message or null. On null, sendPasswordUpdate sends the old and new
 * passwords through AccountService. Its reply handler either goes back on success or shows the
 * reply text in an alert. The action bar's home item also goes back.
 */
package com.fenmetro.cyberdust.fragments.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AccountValidationHelper;
import com.fenmetro.cyberdust.utils.common.helpers.DialogHelper;

public class ChangePasswordFragment extends Fragment {
	public static final String TAG = "CyberDust - ChangePasswordFragment";

	private Activity activity;
	private TextView saveButton;
	private EditText oldPasswordField;
	private EditText newPasswordField;
	private EditText confirmPasswordField;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
		activity = getActivity();
		setHasOptionsMenu(true);
		ActionBar actionBar = activity.getActionBar();

		// The activity may have no action bar. In that case the styling is skipped and the form
		// still works.
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayUseLogoEnabled(true);
			actionBar.setLogo(R.drawable.android_title_changepassword);
			actionBar.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

			// Show the logo with the home and up affordances
			actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_USE_LOGO
					| ActionBar.DISPLAY_SHOW_HOME);
		}

		// Inflate the view
		View rootView = inflater.inflate(R.layout.change_password_fragment_layout, viewGroup, false);

		oldPasswordField = (EditText) rootView.findViewById(R.id.change_password_fragment_oldpass_edit_text);
		newPasswordField = (EditText) rootView.findViewById(R.id.change_password_fragment_newpass_edit_text);
		confirmPasswordField = (EditText) rootView
				.findViewById(R.id.change_password_fragment_newpass_confirm_edit_text);
		saveButton = (TextView) rootView.findViewById(R.id.change_password_fragment_save_button);

		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// A null result means every check passed; any other value is the message shown in
				// the alert.
				String errorString = validatePasswords();

				if (errorString == null) {
					// Send the change password over the wire
					sendPasswordUpdate();
				} else {
					DialogHelper.showAlertDialogOkayButton(activity, "Password Validation Error", errorString,
							null, null);
				}
			}
		});

		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = false;
		switch (item.getItemId()) {
			case android.R.id.home: {
				// Swap back the fragment
				activity.onBackPressed();

				returnValue = true;

				break;
			}
			default: {
				returnValue = super.onOptionsItemSelected(item);
				break;
			}
		}

		return returnValue;
	}

	/**
	 * Both rule messages are computed up front, but the checks run in a fixed order and the first
	 * failure wins: any empty field, then a new password that differs from its confirmation, then
	 * the old password's rule message, then the new one's. For example, old "abc", new "x" and
	 * confirm "y" return the mismatch text before any rule is applied. The confirmation is never
	 * checked against the rules itself; once it equals the new password, the new password's check
	 * covers it.
	 */
	private String validatePasswords() {
		String firstPasswordErrorString = AccountValidationHelper.getPasswordValidationMessage(oldPasswordField
				.getText().toString());
		String secondPasswordErrorString = AccountValidationHelper
				.getPasswordValidationMessage(newPasswordField.getText().toString());

		// Validate the fields
		if (oldPasswordField.getText().length() == 0 || newPasswordField.getText().length() == 0
				|| confirmPasswordField.getText().length() == 0) {
			return "You must fill out all fields";
		} else if (!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
			return "The passwords entered do not match";
		} else if (firstPasswordErrorString != null) {
			return firstPasswordErrorString;
		} else if (secondPasswordErrorString != null) {
			return secondPasswordErrorString;
		}

		return null;
	}

	private void sendPasswordUpdate() {
		// A new NetworkClient is built for each attempt, and the old password is sent along with
		// the new one.
		AccountService.updatePassword(new NetworkClient(activity), AccountStore.getInstance().getLoggedInAccountId(),
				oldPasswordField.getText().toString(), newPasswordField.getText().toString(), new Handler() {
					@Override
					public void handleMessage(Message message) {
						// The reply obj is read as a String. Exactly "Success" pops back to the
						// previous screen, and any other text is shown to the user as the error
						// message.
						if (((String) message.obj).equals("Success")) {
							// Pop back
							activity.onBackPressed();
						} else {
							// Display a popup message
							DialogHelper.showAlertDialogOkayButton(activity, "Password Update Error",
									(String) message.obj, null, null);
						}
					}
				});
	}
}
