/*
 * Collects the user's birthday during onboarding and keeps it two ways: as an age in whole years
 * and as a yyyy-MM-dd string, next to the username and password given by earlier screens.
 * onCreateView binds the views, styles the action bar, fills the date field with today's date and
 * attaches touch and text listeners that receive this fragment. setDate is the single point that
 * updates age, formattedDate and the field text, whether it is called at startup or from
 * DatePickerDialogFragment. The static getters let code holding a fragment reference read its
 * private state.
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
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.fenmetro.cyberdust.views.common.FormButton;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.Years;

import unnamed.BirthdayDateTouchListener;
import unnamed.BirthdayDateTextWatcher;
import unnamed.BirthdayCreateAccountTouchListener;

public class OnboardingScreenBirthdayFragment extends Fragment
{
    public static final String TAG = "CyberDust - OnboardingScreenBirthdayFragment";
    private OnboardingScreenBirthdayFragment self = this;
    public static OnboardingScreenBirthdayFragment getSelf(OnboardingScreenBirthdayFragment s) { return s.self; }

    private LauncherActivity activity;
    public static LauncherActivity getLauncherActivity(OnboardingScreenBirthdayFragment s) { return s.activity; }

    private EditText dateEditText;

    private FormButton createAccountButton;
    public static FormButton getCreateAccountButton(OnboardingScreenBirthdayFragment s) { return s.createAccountButton; }

    private ActionBar actionBar;
    private View rootView;
    private InputMethodManager inputMethodManager;

    private String username;
    private String password;
    private String formattedDate;
    private Years age;

    public static Years getAge(OnboardingScreenBirthdayFragment s) { return s.age; }
    public static String getUsername(OnboardingScreenBirthdayFragment s) { return s.username; }
    public static String getPassword(OnboardingScreenBirthdayFragment s) { return s.password; }
    public static String getFormattedDate(OnboardingScreenBirthdayFragment s) { return s.formattedDate; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (LauncherActivity) getActivity();
        inputMethodManager = (InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootView = inflater.inflate(R.layout.onboarding_screen_3_layout, null);

        dateEditText = (EditText) rootView.findViewById(R.id.onboarding_3_date_edit_text);
        createAccountButton = (FormButton) rootView.findViewById(R.id.onboarding_3_create_account_button);

        TextView descriptionText1 = (TextView) rootView.findViewById(R.id.onboarding_3_description_1);
        TextView descriptionText2 = (TextView) rootView.findViewById(R.id.onboarding_3_description_2);
        descriptionText1.setTypeface(AuxiliaryHelper.getInstance().getLightFont());
        descriptionText2.setTypeface(AuxiliaryHelper.getInstance().getLightFont());

        activity.setInOnboarding(true);
        // Without this call the fragment would not receive onOptionsItemSelected, so the
        // action-bar home arrow would do nothing on this screen.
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

        // Initialize default date to current date
        LocalDate currentDate = new LocalDate();
        // Joda months run from 1 to 12, while setDate takes the zero-based month used by Calendar
        // and DatePicker. So 1 is subtracted here and added back inside setDate: a Joda month of 3
        // arrives as 2.
        setDate(currentDate.getYear(), currentDate.getMonthOfYear() - 1, currentDate.getDayOfMonth());

        // Set listeners
        dateEditText.setOnTouchListener(new BirthdayDateTouchListener(this));
        dateEditText.addTextChangedListener(new BirthdayDateTextWatcher(this));
        createAccountButton.setOnTouchListener(new BirthdayCreateAccountTouchListener(this));

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;
        switch (item.getItemId())
        {
            // The action-bar home arrow acts like the system Back button, and returning true marks
            // the event as handled.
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
        // Re-enabled on every resume so the button is usable again when the user comes back to
        // this screen, whatever state it was left in.
        createAccountButton.setEnabled(true);
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // toggleSoftInput flips the keyboard's visibility rather than setting it, so calling it
        // only when LauncherActivity reports the keyboard as open hides it when this screen
        // starts.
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

    /**
     * month is zero-based. This requires onCreateView to have run, because the last step writes
     * into dateEditText.
     */
    public void setDate(int year, int month, int day)
    {
        LocalDate birthday = new LocalDate(year, month + 1, day);
        // Counts whole years only, so someone whose birthday falls tomorrow, N years back, is
        // still N - 1.
        age = Years.yearsBetween(birthday, new LocalDate());

        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // java.util.Date counts years from 1900
        Date date = new Date(year - 1900, month, day);
        // Date takes the zero-based month directly, so month 2 with day 5 formats as yyyy-03-05.
        formattedDate = sdf.format(date);

        // Set text to user's birthday
        DateFormatSymbols dateSymbols = new DateFormatSymbols();
        // getMonths() is indexed from 0 in the default locale. Month 2 with day 5 therefore shows
        // that locale's name for March, then ", 5, " and the year.
        dateEditText.setText(dateSymbols.getMonths()[month] + ", " + day + ", " + year);
    }
}
