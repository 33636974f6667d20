package account;

import com.fenmetro.dust.model.Account;

/**
 * Read access to the signed-in account.
 */
public interface AccountProvider {
    Account getAccount();

    String getAccountId();

    /**
     * True for the accounts whose failures are reported a second time, with more detail.
     */
    boolean isPrivileged();
}
