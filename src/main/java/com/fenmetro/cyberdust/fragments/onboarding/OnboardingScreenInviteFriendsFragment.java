/*
 * Inflates the invite-friends screen and passes this fragment to three click listeners, which
 * reach the host through the static getHostActivity accessor. onCreateView must run before
 * onStart, because it sets the InputMethodManager that onStart uses for the keyboard toggle.
 */
package com.fenmetro.cyberdust.fragments.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import unnamed.EmailInviteClickListener;
import unnamed.TwitterInviteClickListener;
import unnamed.CompleteClickListener;

/**
 * Onboarding step offering email invite, Twitter invite or finishing. Each listener gets this
 * fragment.
 */
public class OnboardingScreenInviteFriendsFragment extends Fragment {
    public static final String TAG = "CyberDust - OnboardingScreenInviteFriendsFragment";

    /**
     * Set in onCreateView, so getHostActivity returns null until the view has been created.
     */
    private LauncherActivity activity;
    private View rootView;
    private TextView titleText;
    private TextView emailButton;
    private TextView twitterButton;
    private TextView completeButton;

    /**
     * Read in onStart, so a null here would mean onStart ran without a prior onCreateView.
     */
    private InputMethodManager inputMethodManager;

    // Accessor used by the click listener classes
    public static LauncherActivity getHostActivity(OnboardingScreenInviteFriendsFragment s) { return s.activity; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host is LauncherActivity; any other host throws ClassCastException
        // here.
        activity = (LauncherActivity)getActivity();

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // ADJUST_RESIZE shrinks the window to fit above the keyboard instead of panning it.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // With a null parent, the root's layout_ attributes from the XML are not applied.
        rootView = inflater.inflate(R.layout.onboarding_screen_invite_friends_layout, null);

        titleText = (TextView)rootView.findViewById(R.id.onboarding_invite_title);
        emailButton = (TextView)rootView.findViewById(R.id.onboarding_invite_email);
        twitterButton = (TextView)rootView.findViewById(R.id.onboarding_invite_twitter);
        completeButton = (TextView)rootView.findViewById(R.id.onboarding_invite_complete);

        TextView subtitleText = (TextView)rootView.findViewById(R.id.onboarding_invite_subtitle);

        // Only the subtitle is given the light font; the title and buttons keep the typeface from
        // the layout.
        subtitleText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());

        // New listeners are attached on each view creation, each holding this fragment rather than
        // the activity.
        emailButton.setOnClickListener(new EmailInviteClickListener(this));
        twitterButton.setOnClickListener(new TwitterInviteClickListener(this));
        completeButton.setOnClickListener(new CompleteClickListener(this));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // If LauncherActivity reports the keyboard open, toggling closes it for this screen.
        if (LauncherActivity.isSoftKeyboardOpen()) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }
}
