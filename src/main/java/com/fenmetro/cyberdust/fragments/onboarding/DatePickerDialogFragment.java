/*
 * Shows a system date picker preset to today and forwards the chosen date to the birthday screen.
 * The caller must pass that screen in through setFragment before the user picks a date, or the
 * choice is dropped.
 */
package com.fenmetro.cyberdust.fragments.onboarding;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener
{
    private OnboardingScreenBirthdayFragment birthdayFragment;

    public void setFragment(OnboardingScreenBirthdayFragment fragment)
    {
        birthdayFragment = fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    /**
     * DatePicker reports the month zero-based (0 is January), which is the convention setDate
     * expects, so the values pass through unchanged.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day)
    {
        if (birthdayFragment != null)
            birthdayFragment.setDate(year, month, day);
    }
}
