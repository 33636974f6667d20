/*
 * The completion handler may be called on any thread, so all its work is posted to the fragment's
 * activity through runOnUiThread. Saving to AccountStore and closing the screen are decided by
 * separate checks. The fragment lends its activity, button text view and validation listener
 * through static getters.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.fenmetro.cyberdust.common.completionhandlers.AccountCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.fragments.settings.ValidateNumberFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * Stores the account read back after the verification text. Once it is verified, the listener
 * hears of it and the screen closes.
 */
public class VerifyAccountCallback implements AccountCompletionHandler {

    private final ValidateNumberFragment fragment;

    public VerifyAccountCallback(ValidateNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(final boolean success, final Account account, final CustomError customError, CustomWarning customWarning) {
        // The activity is read once, on the calling thread. That one object serves the UI post,
        // the back press and the alert.
        final FragmentActivity activity = ValidateNumberFragment.getFragmentActivity(fragment);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All three must hold before anything is saved. A success that carries an error,
                // or that returns no account, leaves the store unchanged.
                if (success && customError == null && account != null) {
                    AccountStore.getInstance().setAccount(account);
                }
                // This check ignores success and customError. Example: success=false with a
                // verified account skips the save at the step above, yet still notifies the
                // listener and calls onBackPressed.
                if (account != null && account.isVerified()) {
                    // The listener is optional. With none set, the screen still goes back.
                    if (ValidateNumberFragment.getValidationListener(fragment) != null) {
                        ValidateNumberFragment.getValidationListener(fragment).onAccountValidation();
                    }
                    activity.onBackPressed();
                } else {
                    ValidateNumberFragment.getButtonText(fragment).setText("Validate");
                    // The fixed text appears only when there is no error. Example: success=true
                    // with an unverified account shows "Your number is not verified yet".
                    AlertHelper.showInformationMessage(activity, customError != null ? customError.getMessage() : "Your number is not verified yet");
                }
            }
        });
    }
}
