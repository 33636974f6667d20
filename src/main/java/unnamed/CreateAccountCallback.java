/*
 * Parses the create-account reply as a ServerResponse of Account through the ServerReply base,
 * then routes the result by which constructor built the object. Each constructor sets exactly one
 * of the two fields. With only the completion handler set, the result is forwarded unchanged. With
 * the email fragment set, the result is applied on the launcher activity's UI thread, and the
 * fragment is checked first.
 */
package unnamed;

import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.common.completionhandlers.AccountCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.fenmetro.cyberdust.fragments.onboarding.OnboardingScreenEmailFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.google.gson.reflect.TypeToken;

/**
 * Two roles. Built with a completion handler, it reads the created account (accounts/create) for
 * it. Built with the email step, it is that screen's handler: the new account becomes the logged-in
 * one and is then verified.
 */
public class CreateAccountCallback extends ServerReply<Account> implements AccountCompletionHandler {

    private AccountCompletionHandler completion;
    private OnboardingScreenEmailFragment fragment;

    public CreateAccountCallback(AccountCompletionHandler completion) {
        // The anonymous TypeToken subclass keeps the generic type ServerResponse<Account> at
        // runtime, so Gson can deserialize the reply into it despite erasure.
        super(new TypeToken<ServerResponse<Account>>() {});
        this.completion = completion;
    }

    public CreateAccountCallback(OnboardingScreenEmailFragment fragment) {
        super(new TypeToken<ServerResponse<Account>>() {});
        this.fragment = fragment;
    }

    @Override
    public void onComplete(final boolean success, final Account account, final CustomError customError, CustomWarning customWarning) {
        // A null fragment means the handler constructor was used; if the handler is also null, the
        // reply has no effect.
        if (fragment == null) {
            if (completion != null) {
                completion.onComplete(success, account, customError, customWarning);
            }
            return;
        }
        final LauncherActivity activity = OnboardingScreenEmailFragment.getLauncherActivity(fragment);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All three must hold. A successful call that returns a null account still falls
                // to the failure branch.
                if (success && customError == null && account != null) {
                    // The new account's id becomes the logged-in id and the account is cached in
                    // AccountStore before the verify request starts.
                    AuxiliaryHelper.setLoggedInAccountId(account.getId());
                    AccountStore.getInstance().setAccount(account);
                    OnboardingScreenEmailFragment.requestVerifyAccount(fragment);
                } else {
                    // The create button is re-enabled so the user can retry. A server error gets a
                    // dialog; otherwise a generic message is shown.
                    OnboardingScreenEmailFragment.getCreateAccountButton(fragment).setEnabled(true);
                    if (customError != null) {
                        AlertHelper.showInformationDialog(activity, customError);
                    } else {
                        AlertHelper.showInformationMessage(activity, "The account could not be created");
                    }
                }
            }
        });
    }
}
