/*
 * Marks the settings screen as having unsaved changes after each edit of the email field.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenmetro.cyberdust.fragments.settings.SettingsFragment;

/**
 * An edited email address is a change that Save sends.
 */
public class EmailTextWatcher implements TextWatcher {

    private final SettingsFragment fragment;

    public EmailTextWatcher(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit counts, even one that restores the old text, and text set by code also fires
        // this once the watcher is attached.
        SettingsFragment.setHasPendingChanges(fragment, true);
    }
}
