/*
 * Shows a date picker dialog on the launcher activity's fragment manager when a touch on the
 * birthday field ends, linking the picker to the birthday fragment through setFragment.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenmetro.cyberdust.fragments.onboarding.DatePickerDialogFragment;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenBirthdayFragment;

/**
 * Opens the date picker instead of the keyboard when the birthday field is touched.
 */
public class BirthdayDateTouchListener implements View.OnTouchListener {

    private final OnboardingScreenBirthdayFragment fragment;

    public BirthdayDateTouchListener(OnboardingScreenBirthdayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
            datePicker.setFragment(OnboardingScreenBirthdayFragment.getSelf(fragment));
            // "datePicker" is the tag under which the dialog fragment is added.
            datePicker.show(OnboardingScreenBirthdayFragment.getLauncherActivity(fragment).getSupportFragmentManager(), "datePicker");
        }
        // Consuming every event, ACTION_DOWN included, keeps the field's own touch handling from
        // running, so it does not take focus and raise the keyboard.
        return true;
    }
}
