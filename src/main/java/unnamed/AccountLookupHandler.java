/*
 * Adds the looked-up account as a friend through the URL handler when the lookup reports success,
 * no error and a non-null account. Any other outcome is dropped without a message.
 */
package unnamed;

import com.fenmetro.cyberdust.common.businessutils.CustomURLHandler;
import com.fenmetro.cyberdust.common.completionhandlers.AccountCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;

/**
 * The account an add-friend link named is added as a friend once it is found.
 */
public class AccountLookupHandler implements AccountCompletionHandler {

    private final CustomURLHandler urlHandler;

    public AccountLookupHandler(CustomURLHandler urlHandler) {
        this.urlHandler = urlHandler;
    }

    @Override
    public void onComplete(boolean success, Account account, CustomError customError, CustomWarning customWarning) {
        // All three checks must pass. A success flag with a null account would otherwise pass null
        // to addFriendFor.
        if (success && customError == null && account != null) {
            CustomURLHandler.addFriendFor(urlHandler, account);
        }
    }
}
