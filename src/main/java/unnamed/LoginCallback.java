/*
 * The constructor used picks the role. The handler-only constructor leaves fragment null, while
 * the login-screen one keeps the fragment and the typed password. onComplete branches on whether a
 * fragment is set.
 */
package unnamed;

import android.content.Intent;

import com.fenmetro.cyberdust.activities.LauncherActivity;
import com.fenmetro.cyberdust.activities.MessagingActivity;
import com.fenmetro.cyberdust.common.completionhandlers.AccountCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.fenmetro.cyberdust.fragments.login.ChooseNewPasswordFragment;
import com.fenmetro.cyberdust.fragments.login.LoginFragment;
import com.fenmetro.cyberdust.utils.common.helpers.AlertHelper;
import com.fenmetro.cyberdust.utils.common.helpers.AuxiliaryHelper;
import com.google.gson.reflect.TypeToken;

/**
 * Two roles. Built with a completion handler, it reads the login reply (accounts/get/username/
 * password) into an Account for it. Built with the login screen, it is that screen's handler: the
 * account becomes the logged-in one and the user goes on to the main screen, or first chooses a new
 * password when the account was logged in with a temporary one.
 */
public class LoginCallback extends ServerReply<Account> implements AccountCompletionHandler {

    /**
     * Set only by the first constructor and null in the login-screen role.
     */
    private AccountCompletionHandler completion;
    private LoginFragment fragment;
    /**
     * The password just typed, passed on as the old password when a reset is required.
     */
    private String password;

    public LoginCallback(AccountCompletionHandler completion) {
        super(new TypeToken<ServerResponse<Account>>() {});
        this.completion = completion;
    }

    public LoginCallback(LoginFragment fragment, String password) {
        super(new TypeToken<ServerResponse<Account>>() {});
        this.fragment = fragment;
        this.password = password;
    }

    @Override
    public void onComplete(final boolean success, final Account account, final CustomError customError, CustomWarning customWarning) {
        // Without a fragment, the reply goes straight to the completion handler on the calling
        // thread, or is dropped if that handler is null too.
        if (fragment == null) {
            if (completion != null) {
                completion.onComplete(success, account, customError, customWarning);
            }
            return;
        }
        final LauncherActivity activity = LoginFragment.getHostActivity(fragment);
        // All view and navigation work is posted to the host activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success needs all three: the success flag, no error and a non-null account. A
                // success reply with a null account counts as a failure.
                if (success && customError == null && account != null) {
                    // The account id is saved and the account stored before any navigation, so the
                    // next screen sees a logged-in user.
                    AuxiliaryHelper.setLoggedInAccountId(account.getId());
                    AccountStore.getInstance().setAccount(account);
                    if (account.isResetPassword()) {
                        ChooseNewPasswordFragment chooseNewPasswordFragment = new ChooseNewPasswordFragment();
                        chooseNewPasswordFragment.setOldPassword(password);
                        activity.openFragment(chooseNewPasswordFragment, true, true);
                    } else {
                        activity.startActivity(new Intent(activity, MessagingActivity.class));
                        // Finishing the launcher means Back from the main screen does not return
                        // to login.
                        activity.finish();
                    }
                } else {
                    // LoginTouchListener disabled the button while the request ran, so it is
                    // enabled again for a retry. A server error is shown as a dialog; otherwise a
                    // generic message appears.
                    LoginFragment.getLoginButton(fragment).setEnabled(true);
                    if (customError != null) {
                        AlertHelper.showInformationDialog(activity, customError);
                    } else {
                        AlertHelper.showInformationMessage(activity, "The username or password is not correct");
                    }
                }
            }
        });
    }
}
