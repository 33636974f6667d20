/*
 * Handles the username step: every edit clears usernameAvailable, tests the text against a local
 * pattern, and sends matching text to the server through checkUsername. usernameAvailable is the
 * state shared between the watcher, the server callback and the button. The callback sets it only
 * when the name is free and still equals the field text, and the button goes on to the password
 * step only when it is true. The fragment also shows the action bar with Home acting as Back, and
 * opens the keyboard on the field when it starts.
 */
package com.fenmetro.cyberdust.fragments.onboarding;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.service.handlers.UsernameHandler;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.views.common.FormButton;

import java.util.List;

/**
 * First onboarding step. It checks a typed username against the server and, once the name is free,
 * goes on to the password step with it.
 */
public class OnboardingScreenUsernameFragment extends Fragment {
	public static final String TAG = "CyberDust - OnboardingScreenUsernameFragment";

	private LauncherActivity activity;
	private NetworkClient networkClient;

	private EditText usernameField;
	private ProgressBar checkingProgress;
	private TextView checkingText;
	private TextView availableText;
	private TextView termsText;
	private FormButton createAccountButton;

	/**
	 * True only while the server has reported the exact current field text as free; any edit
	 * resets it.
	 */
	private boolean usernameAvailable;

	private View rootView;
	private ActionBar actionBar;

	private InputMethodManager inputMethodManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (LauncherActivity)getActivity();
		networkClient = new NetworkClient(getActivity());
		inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		rootView = inflater.inflate(R.layout.onboarding_screen_1_layout, null);

		usernameField = (EditText)rootView.findViewById(R.id.onboarding_1_username_edit_text);
		checkingProgress = (ProgressBar)rootView.findViewById(R.id.onboarding_1_progressbar);
		checkingText = (TextView)rootView.findViewById(R.id.onboarding_1_username_checking_text);
		availableText = (TextView)rootView.findViewById(R.id.onboarding_1_username_available_text);
		termsText = (TextView)rootView.findViewById(R.id.onboarding_1_terms_text);
		createAccountButton = (FormButton)rootView.findViewById(R.id.onboarding_1_create_account_button);

		checkingText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
		availableText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
		termsText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());

		// Marks the host as being in onboarding and asks for options-menu callbacks, which
		// onOptionsItemSelected uses for Home.
		activity.setInOnboarding(true);
		setHasOptionsMenu(true);

		actionBar = activity.getActionBar();

		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayUseLogoEnabled(true);
			actionBar.setLogo(R.drawable.action_bar_logoicon);

			// Fully opaque white action bar background (alpha FF).
			actionBar.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
			actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME
					| ActionBar.DISPLAY_USE_LOGO);

			if (!actionBar.isShowing()) {
				actionBar.show();
			} 
		}

		usernameAvailable = false;

		usernameField.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Cleared before any check, so a name reported free earlier no longer counts once
				// the text changes.
				usernameAvailable = false;
				// Accepts 3 to 32 characters of lowercase letters, digits, underscore or dot: "ab"
				// is too short, "Ab_1" fails on the capital letter, and "dust_fan.7" is checked
				// with the server.
				if ((s.toString() != null) && (!s.toString().isEmpty()) && (s.toString().matches("\\A[a-z0-9_\\.]{3,32}+\\z"))) {
					checkUsername(s.toString());
				} else {
					// if invalid username (ie. a space or other invalid characters), reset all the visibility
					checkingText.setVisibility(View.GONE);
					checkingProgress.setProgress(0);
					checkingProgress.setVisibility(View.INVISIBLE);
					availableText.setVisibility(View.GONE);

					createAccountButton.setEnabled(true);
				}
			}
		});

		createAccountButton.setOnTouchListener(new FormButton.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Every non-release event is consumed, so only lifting the finger runs the logic
				// below.
				if (event.getAction() != MotionEvent.ACTION_UP) {
					return true;
				}
				if (usernameAvailable) {
					// Disabled first because a disabled view no longer passes touches to this
					// listener, so the rest of the gesture can't open the next step twice.
					createAccountButton.setEnabled(false);

					// The next step is the password screen, which takes the chosen username.
					OnboardingScreenPasswordFragment passwordFragment = new OnboardingScreenPasswordFragment();
					passwordFragment.setUsername(usernameField.getText().toString());
					activity.openFragment(passwordFragment, true, true);
				} else {
					// Without a confirmed free name, the tap only shows the username hint and
					// leaves the button usable.
					AlertHelper.showInformationMessage(activity, activity.getString(R.string.username_setup_hint));
					createAccountButton.setEnabled(true);

				}
				return true;
			}
		});
		
		return rootView;
	}

	/**
	 * Captures the 'Home' button click to act like the 'Back' button
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		
		switch (item.getItemId()) {
		case android.R.id.home:
			activity.onBackPressed();
			result = true;
			break;
			
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		
		return result;
	}

	@Override
	public void onResume() {
		// Re-enables the button that a successful tap disabled, for when the user comes back from
		// the password step.
		createAccountButton.setEnabled(true);
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Focus goes to the username field first, so the implicit keyboard request targets it.
		usernameField.requestFocus();
		inputMethodManager.showSoftInput(usernameField, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Shows a fixed partial progress of 40 while the server is asked whether the name is taken;
	 * the handler hides the indicators whichever way the check ends.
	 */
	private void checkUsername(final String username) {
		checkingProgress.setVisibility(View.VISIBLE);
		checkingText.setVisibility(View.VISIBLE);
		checkingProgress.setProgress(40);

		AccountService.isUsernameInUse(networkClient, username, new UsernameHandler() {

			@Override
			public void onFailure(Throwable e) {
				checkingProgress.setVisibility(View.GONE);
				checkingText.setVisibility(View.GONE);

				// On failure usernameAvailable stays false, so the button keeps showing the hint
				// until a later check succeeds.
				AlertHelper.showInformationMessage(activity, e.getLocalizedMessage());
			}

			@Override
			public void onSuccess(boolean usernameUsed) {
				checkingProgress.setVisibility(View.GONE);
				checkingText.setVisibility(View.GONE);

				if (usernameUsed) {
					createAccountButton.setEnabled(true);

					// A taken name leaves usernameAvailable false, as set by the watcher.
					AlertHelper.showInformationMessage(activity, "This username is already taken by another user");

				} else {
					createAccountButton.setEnabled(true);

					availableText.setVisibility(View.VISIBLE);

					// Stale replies are dropped: if "abc" was checked but the field now reads
					// "abcd", the comparison fails and the flag stays false until the reply for
					// "abcd" arrives.
					usernameAvailable = username.equals(usernameField.getText().toString());
				}
			}

			@Override
			public void onSuccess(List<Account> account) {}

			@Override
			public void onCancel() {}
		});
	}
	
}
