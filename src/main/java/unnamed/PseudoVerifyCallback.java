/*
 * Receives the outcome of verifying a new account from the email onboarding step. The work runs on
 * the launcher activity's UI thread. On success the account is stored and the congratulations
 * screen is opened. On any failure the create-account button is enabled again and the user is told
 * why.
 */
package unnamed;

import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.common.completionhandlers.AccountCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenCongratsFragment;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenEmailFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;

/**
 * Stores the verified new account and greets the user on the congratulations screen.
 */
public class PseudoVerifyCallback implements AccountCompletionHandler {

    private final OnboardingScreenEmailFragment fragment;

    public PseudoVerifyCallback(OnboardingScreenEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(final boolean success, final Account account, final CustomError customError, CustomWarning customWarning) {
        // The activity is looked up once, when the callback fires, and the same one is used inside
        // the Runnable.
        final LauncherActivity activity = OnboardingScreenEmailFragment.getLauncherActivity(fragment);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All three conditions must hold: a success flag together with an error, or with a
                // null account, still counts as failure.
                if (success && customError == null && account != null) {
                    AccountStore.getInstance().setAccount(account);
                    activity.openFragment(new OnboardingScreenCongratsFragment(), false, true);
                } else {
                    // Re-enabling the button lets the user try again.
                    OnboardingScreenEmailFragment.getCreateAccountButton(fragment).setEnabled(true);
                    if (customError != null) {
                        // A server error shows its own dialog. With no error, for example when
                        // success is false or the account is null, a generic message is shown
                        // instead.
                        AlertHelper.showInformationDialog(activity, customError);
                    } else {
                        AlertHelper.showInformationMessage(activity, "The account could not be verified");
                    }
                }
            }
        });
    }
}
