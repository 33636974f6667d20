package unnamed;

import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.common.completionhandlers.AccountCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.TypedResponseCompletionHandler;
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
public class CreateAccountCallback extends TypedResponseCompletionHandler<Account> implements AccountCompletionHandler {

    private AccountCompletionHandler completion;
    private OnboardingScreenEmailFragment fragment;

    public CreateAccountCallback(AccountCompletionHandler completion) {
        this.completion = completion;
    }

    public CreateAccountCallback(OnboardingScreenEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public TypeToken<ServerResponse<Account>> getResponseType() {
        return new TypeToken<ServerResponse<Account>>() {};
    }

    /**
     * Reached when the request failed before a reply could be read.
     */
    @Override
    public void onComplete(boolean success, String result, CustomError customError, CustomWarning customWarning) {
        onComplete(success, (Account) null, customError, customWarning);
    }

    @Override
    public void onComplete(final boolean success, final Account account, final CustomError customError, CustomWarning customWarning) {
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
                if (success && customError == null && account != null) {
                    AuxiliaryHelper.setLoggedInAccountId(account.getId());
                    AccountStore.getInstance().setAccount(account);
                    OnboardingScreenEmailFragment.requestVerifyAccount(fragment);
                } else {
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
