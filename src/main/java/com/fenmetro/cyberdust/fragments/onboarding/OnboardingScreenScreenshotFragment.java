/*
 * Shows one onboarding screen whose next button opens the invite-friends step through the hosting
 * LauncherActivity.
 */
package com.fenmetro.cyberdust.fragments.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.views.common.FormButton;

public class OnboardingScreenScreenshotFragment extends Fragment {
	private LauncherActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.onboarding_screen_5_layout, container, false);
		
		FormButton nextButton = (FormButton)view.findViewById(R.id.onboarding_5_next_button);
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View button) {
				activity.openFragment(new OnboardingScreenInviteFriendsFragment(), false, true);
			}
		});
		
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host is captured in onAttach, before onCreateView, so the button listener always has
		// it; the cast requires a LauncherActivity host.
		this.activity = (LauncherActivity)activity;
	}

}
