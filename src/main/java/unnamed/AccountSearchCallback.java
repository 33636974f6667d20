/*
 * Turns the result of one username lookup into the search list's contents on the UI thread. The
 * fragment's account list is cleared each time, so it holds at most one account. The adapter is
 * then refreshed and the results are shown. A found account is highlighted only while a search
 * query is set.
 */
package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.AccountCompletionHandler;
import com.fenmetro.cyberdust.common.datastore.AccountStore;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsSearchFragment;

import java.util.List;

/**
 * Shows the account found for the typed username; one's own account is not offered. An account
 * that was being looked for is highlighted.
 */
public class AccountSearchCallback implements AccountCompletionHandler {

    private final AddFriendsSearchFragment fragment;

    public AccountSearchCallback(AddFriendsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(final boolean success, final Account account, final CustomError customError, CustomWarning customWarning) {
        // A detached fragment has no activity to post to, so the result is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                List<Account> accounts = AddFriendsSearchFragment.getAccounts(fragment);
                // Clearing first means a failed or self-matching lookup leaves the list empty
                // instead of keeping the previous result.
                accounts.clear();
                // For example, searching your own username succeeds, but the id equals the
                // logged-in id, so found is false and nothing is listed.
                boolean found = success && customError == null && account != null
                        && !account.getId().equals(AccountStore.getInstance().getLoggedInAccountId());
                if (found) {
                    accounts.add(account);
                }
                AddFriendsSearchFragment.getAdapter(fragment).notifyDataSetChanged();
                AddFriendsSearchFragment.showResults(fragment);
                if (found && AddFriendsSearchFragment.getSearchQuery(fragment) != null) {
                    AddFriendsSearchFragment.highlightAccount(fragment, account);
                }
            }
        });
    }
}
