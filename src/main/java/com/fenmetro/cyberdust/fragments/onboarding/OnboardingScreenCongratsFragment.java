/*
 * Shows the closing onboarding screen, which greets the logged-in account's username in bold and
 * offers OK and Skip actions whose click listeners receive this fragment. Completion goes through
 * proceed, which hands a CongratsFinishRunnable to the activity's UI thread, so the finishing work
 * can be triggered from any thread. onStart hides a soft keyboard left open by an earlier screen.
 */
package com.fenmetro.cyberdust.fragments.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;

import unnamed.CongratsOkClickListener;
import unnamed.CongratsSkipClickListener;
import unnamed.CongratsFinishRunnable;

public class OnboardingScreenCongratsFragment extends Fragment
{
    public static final String TAG = "CyberDust - OnboardingScreenCongratsFragment";

    private LauncherActivity activity;
    /**
     * Static accessors expose private members to code that holds a reference to this fragment.
     */
    public static LauncherActivity getLauncherActivity(OnboardingScreenCongratsFragment s) { return s.activity; }
    private InputMethodManager inputMethodManager;

    /**
     * Static entry point to the private proceedOnUiThread. It works only after onCreateView has
     * set activity.
     */
    public static void proceed(OnboardingScreenCongratsFragment s) { s.proceedOnUiThread(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (LauncherActivity) getActivity();
        inputMethodManager = (InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View rootView = inflater.inflate(R.layout.onboarding_screen_6_layout, null);

        TextView nameText = (TextView) rootView.findViewById(R.id.onboarding_6_name);
        TextView okText = (TextView) rootView.findViewById(R.id.onboarding_6_ok);
        TextView skipText = (TextView) rootView.findViewById(R.id.onboarding_6_skip);
        TextView nameTopText = (TextView) rootView.findViewById(R.id.onboarding_6_name_top);
        TextView nameBottomText = (TextView) rootView.findViewById(R.id.onboarding_6_name_bottom);
        TextView welcomeText = (TextView) rootView.findViewById(R.id.onboarding_6_text);
        nameTopText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
        nameBottomText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
        welcomeText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());

        activity.setInOnboarding(true);

        // Get username
        String username = AccountStore.getInstance().getLoggedInAccount().getUserName();
        // An account must be logged in to AccountStore when the view is built. The name is wrapped
        // in a bold tag and parsed by Html.fromHtml so that it renders bold.
        nameText.setText(Html.fromHtml("<b>" + username + "</b>"));

        okText.setOnClickListener(new CongratsOkClickListener(this));
        skipText.setOnClickListener(new CongratsSkipClickListener(this));
        return rootView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // toggleSoftInput flips visibility, so calling it only when the keyboard is reported open
        // hides it.
        if (LauncherActivity.isSoftKeyboardOpen())
        {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    private void proceedOnUiThread()
    {
        // runOnUiThread runs the runnable at once when already on the UI thread, and otherwise
        // posts it to the main thread's queue.
        activity.runOnUiThread(new CongratsFinishRunnable(this));
    }
}
