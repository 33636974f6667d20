package unnamed;

import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.fragments.settings.SettingsFragment;

/**
 * Shows the logged-in account's username again when the account store gets a newer copy, and its
 * email address unless the user is editing it.
 */
public class AccountChangeListener implements AccountStore.AccountUpdateListener {

    private final SettingsFragment fragment;

    public AccountChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accountChanged(final Account account) {
        if (!account.getId().equals(AccountStore.getInstance().getLoggedInAccountId())) {
            return;
        }
        SettingsFragment.getMessagingActivity(fragment).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SettingsFragment.getUsernameEditText(fragment).setText(account.getUserName());
                if (!SettingsFragment.getHasPendingChanges(fragment) && account.getEmailAddress() != null) {
                    SettingsFragment.getEmailEditText(fragment).setText(account.getEmailAddress());
                    // Setting the stored address is not an edit by the user.
                    SettingsFragment.setHasPendingChanges(fragment, false);
                }
            }
        });
    }
}
