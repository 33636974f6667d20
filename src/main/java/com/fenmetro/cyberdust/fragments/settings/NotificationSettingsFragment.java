/*
 * Edits three notification switches (main, sound and vibration), each backed by a shared
 * preference that stores the opposite of the switch, so a checked switch is saved as false.
 * onCreateView restores the switches before attaching listeners, so restoring never writes back.
 * The main switch gates the other two: when it is off they are unchecked, grayed and disabled.
 * Their listeners skip saving while disabled, which keeps their stored choices for when
 * notifications are turned back on.
 */
package com.fenmetro.cyberdust.fragments.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Switch;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.utils.common.helpers.SharedPreferencesHelper;

public class NotificationSettingsFragment extends Fragment {
	public static final String TAG = "CyberDust - NotificationSettingsFragment";

	private Activity activity;

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
		activity = getActivity();
		setHasOptionsMenu(true);
		ActionBar actionBar = activity.getActionBar();

		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayUseLogoEnabled(true);

			actionBar.setLogo(R.drawable.android_title_pushnotifications);
			actionBar.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

			// Show the logo with the home and up affordances
			actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_USE_LOGO
					| ActionBar.DISPLAY_SHOW_HOME);
		}

		// Inflate the view
		final View rootView = inflater.inflate(R.layout.notification_settings_fragment_layout, viewGroup, false);

		// Add the switch controls - make sure to modify the styling
		final Switch mainSwitchView = (Switch) rootView.findViewById(R.id.notification_switch);
		final Switch soundSwitchView = (Switch) rootView.findViewById(R.id.sound_switch);
		final Switch vibrationSwitchView = (Switch) rootView.findViewById(R.id.vibration_switch);

		// Set the typeface on the switches
		mainSwitchView.setTypeface(AuxiliaryHelper.getInstance().getFont());
		soundSwitchView.setTypeface(AuxiliaryHelper.getInstance().getFont());
		vibrationSwitchView.setTypeface(AuxiliaryHelper.getInstance().getFont());

		// Restore the state of the first switch
		mainSwitchView.setChecked(!SharedPreferencesHelper.getInstance().getBoolean("notificationsEnabled"));

		// Only when notifications are on do the sound and vibration switches show their stored
		// states; otherwise they are forced off.
		if (mainSwitchView.isChecked()) {
			// Restore the states of all the switches
			soundSwitchView.setChecked(!SharedPreferencesHelper.getInstance().getBoolean(
					"notificationsSoundEnabled"));
			vibrationSwitchView.setChecked(!SharedPreferencesHelper.getInstance().getBoolean(
					"notificationsVibrateEnabled"));
		} else {
			// Turn off the settings
			soundSwitchView.setBackgroundResource(R.color.color_light_gray_background);
			vibrationSwitchView.setBackgroundResource(R.color.color_light_gray_background);

			// Disable all controls
			soundSwitchView.setChecked(false);
			vibrationSwitchView.setChecked(false);

			// No listeners are attached yet, so these unchecks write no preference. Disabling
			// stops the user from toggling sound or vibration while notifications are off.
			soundSwitchView.setEnabled(false);
			vibrationSwitchView.setEnabled(false);
		}

		// Attach listeners
		mainSwitchView.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			// Order matters here. When turning on, the child switches are enabled before their
			// setChecked calls, so their listeners save those states. When turning off, they are
			// disabled first, so the setChecked(false) calls below fire listeners that see a
			// disabled button and save nothing. For example, sound saved as on stays stored as on
			// and is shown checked again when notifications come back.
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Save the state of the switch
				SharedPreferencesHelper.getInstance().setPreference("notificationsEnabled", !isChecked);

				soundSwitchView.setEnabled(isChecked);
				vibrationSwitchView.setEnabled(isChecked);

				if (isChecked) {
					// Setup the defaults if they have not previously been set
					if (!SharedPreferencesHelper.getInstance().isPreferenceSet("notificationsSoundEnabled")) {
						SharedPreferencesHelper.getInstance().setPreference("notificationsSoundEnabled",
								false);
						SharedPreferencesHelper.getInstance().setPreference("notificationsVibrateEnabled",
								false);
						soundSwitchView.setChecked(true);
						vibrationSwitchView.setChecked(true);
					} else {
						soundSwitchView.setChecked(!SharedPreferencesHelper.getInstance().getBoolean(
								"notificationsSoundEnabled"));
						vibrationSwitchView.setChecked(!SharedPreferencesHelper.getInstance().getBoolean(
								"notificationsVibrateEnabled"));
					}

					// Set the background
					soundSwitchView.setBackgroundColor(0xFFFFFFFF);
					vibrationSwitchView.setBackgroundColor(0xFFFFFFFF);
				} else {
					// Set the background colors
					soundSwitchView.setBackgroundColor(0xFFF4F5F6);
					vibrationSwitchView.setBackgroundColor(0xFFF4F5F6);

					// Disable all controls
					soundSwitchView.setChecked(false);
					vibrationSwitchView.setChecked(false);
				}
			}
		});

		soundSwitchView.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Save the state of the switch
				if (buttonView.isEnabled()) {
					// Saved inverted like the other keys, and only while the switch is enabled, so
					// unchecks forced by the main switch are not stored.
					SharedPreferencesHelper.getInstance().setPreference("notificationsSoundEnabled", !isChecked);
				}
			}
		});

		vibrationSwitchView.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Save the state of the switch
				if (buttonView.isEnabled()) {
					// Same rule as the sound switch: saved inverted, and only while the switch is
					// enabled.
					SharedPreferencesHelper.getInstance().setPreference("notificationsVibrateEnabled", !isChecked);
				}
			}
		});

		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = false;
		switch (item.getItemId()) {
			// Home goes back and is reported as handled; other items use the default handling.
			case android.R.id.home:
				// Swap back the fragment
				activity.onBackPressed();

				returnValue = true;

				break;
			default:
				returnValue = super.onOptionsItemSelected(item);
				break;
		}

		return returnValue;
	}

	@Override
	public void onResume() {
		// Nothing is reloaded on resume; switch states are set only when the view is created.
		super.onResume();

	}
}
