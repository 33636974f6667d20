/*
 * Asks the add-friends search fragment once more to highlight the stored account among its
 * results. Each run makes exactly one attempt and adds no delay of its own.
 */
package unnamed;

import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.fragments.addfriends.AddFriendsSearchFragment;

/**
 * Looks again for the account among the search results.
 */
public class RetryHighlightRunnable implements Runnable {

    private final AddFriendsSearchFragment fragment;
    private final Account account;

    public RetryHighlightRunnable(AddFriendsSearchFragment fragment, Account account) {
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public void run() {
        AddFriendsSearchFragment.highlightAccount(fragment, account);
    }
}
