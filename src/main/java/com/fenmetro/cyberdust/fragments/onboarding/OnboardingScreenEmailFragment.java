/*
 * Asks for an email, with a skip option, as the step that creates the account. It holds the
 * username, password and date string that earlier screens hand over through the setters.
 * onCreateView binds the views and action bar, creates a NetworkClient for this screen and
 * attaches text and touch listeners that receive this fragment. Those callers reach the private
 * network steps through the static requestCreateAccount and requestVerifyAccount, and each step
 * sends one AccountService request whose result goes to a callback built with this fragment.
 * Static getters expose the remaining private state in the same way.
 */
package com.fenmetro.cyberdust.fragments.onboarding;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.common.businessutils.BusinessUtils;
import com.fenmetro.cyberdust.service.AccountService;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.views.common.FormButton;

import unnamed.EmailTextWatcher2;
import unnamed.EmailSkipTouchListener;
import unnamed.EmailCreateAccountTouchListener;
import unnamed.CreateAccountCallback;
import unnamed.PseudoVerifyCallback;

public class OnboardingScreenEmailFragment extends Fragment
{
    public static final String TAG = "CyberDust - OnboardingScreenEmailFragment";

    private LauncherActivity activity;
    public static LauncherActivity getLauncherActivity(OnboardingScreenEmailFragment s) { return s.activity; }

    private EditText emailEditText;
    public static EditText getEmailEditText(OnboardingScreenEmailFragment s) { return s.emailEditText; }

    private TextView skipText;
    public static TextView getSkipText(OnboardingScreenEmailFragment s) { return s.skipText; }

    private FormButton createAccountButton;
    public static FormButton getCreateAccountButton(OnboardingScreenEmailFragment s) { return s.createAccountButton; }

    /**
     * Built anew in each onCreateView from the activity, and used for every request this screen
     * sends.
     */
    private NetworkClient networkClient;

    private ActionBar actionBar;
    private View rootView;
    private InputMethodManager inputMethodManager;

    private String username;
    private String password;
    /**
     * Held for the getter. The create request uses the date argument passed to
     * requestCreateAccount, not this field.
     */
    private String date;

    public static InputMethodManager getInputMethodManager(OnboardingScreenEmailFragment s) { return s.inputMethodManager; }
    public static String getUsername(OnboardingScreenEmailFragment s) { return s.username; }
    public static String getPassword(OnboardingScreenEmailFragment s) { return s.password; }
    public static String getDate(OnboardingScreenEmailFragment s) { return s.date; }

    /**
     * The parameter order here is username, password, date, email. AccountService.createAccount
     * takes email first, and createAccount reorders the values to match.
     */
    public static void requestCreateAccount(OnboardingScreenEmailFragment s, String username, String password, String date, String email)
    {
        s.createAccount(username, password, date, email);
    }

    public static void requestVerifyAccount(OnboardingScreenEmailFragment s) { s.verifyAccount(); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (LauncherActivity) getActivity();
        networkClient = new NetworkClient(getActivity());
        inputMethodManager = (InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = inflater.inflate(R.layout.onboarding_screen_4_layout, null);

        emailEditText = (EditText) rootView.findViewById(R.id.onboarding_4_email_edit_text);
        createAccountButton = (FormButton) rootView.findViewById(R.id.onboarding_4_create_account_button);
        skipText = (TextView) rootView.findViewById(R.id.onboarding_4_skiptext);
        TextView descriptText = (TextView) rootView.findViewById(R.id.onboarding_4_description_text);
        descriptText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
        skipText.setTypeface(AuxiliaryHelper.getInstance().getLightFont());

        activity.setInOnboarding(true);
        // Needed for onOptionsItemSelected to be called on this fragment, so that the home arrow
        // works.
        setHasOptionsMenu(true);

        // Customize action bar
        actionBar = activity.getActionBar();
        if (actionBar != null)
        {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setLogo(R.drawable.action_bar_logoicon);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO |
                ActionBar.DISPLAY_SHOW_HOME |
                ActionBar.DISPLAY_HOME_AS_UP);
        }

        // Set listeners
        emailEditText.addTextChangedListener(new EmailTextWatcher2(this));
        skipText.setOnTouchListener(new EmailSkipTouchListener(this));
        createAccountButton.setOnTouchListener(new EmailCreateAccountTouchListener(this));

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;
        switch (item.getItemId())
        {
            // The home arrow behaves like Back, and true marks the item as handled.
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
    public void onResume()
    {
        // Re-enabled on each resume so the button is usable again after the user returns to this
        // screen.
        createAccountButton.setEnabled(true);
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // toggleSoftInput flips visibility, so running it only while LauncherActivity reports the
        // keyboard open hides it.
        if (LauncherActivity.isSoftKeyboardOpen())
        {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public void setUsername(String u)
    {
        username = u;
    }

    public void setPassword(String p)
    {
        password = p;
    }

    public void setDate(String d)
    {
        date = d;
    }

    private void createAccount(String username, String password, String date, String email)
    {
        // The analytics event is recorded before the request is sent, so it is counted whether or
        // not account creation succeeds.
        BusinessUtils.trackEvent("CreateAccount", "account");
        // The outcome goes to CreateAccountCallback, which holds this fragment.
        AccountService.createAccount(networkClient, email, username, password, date, new CreateAccountCallback(this));
    }

    private void verifyAccount()
    {
        // Reads the id of the account that AuxiliaryHelper reports as logged in, so this step
        // depends on one being recorded there. The result goes to PseudoVerifyCallback.
        String accountId = AuxiliaryHelper.getLoggedInAccountId();
        AccountService.pseudoVerifyAccount(networkClient, accountId, new PseudoVerifyCallback(this));
    }
}
