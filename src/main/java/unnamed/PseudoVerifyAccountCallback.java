/*
 * Builds on ServerReply with a Gson TypeToken for ServerResponse<Account>, then forwards the
 * completion outcome unchanged to the handler.
 */
package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.AccountCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.Account;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the server's reply with the verified account (accounts/pseudo/verify) for the handler,
 * which may be null.
 */
public class PseudoVerifyAccountCallback extends ServerReply<Account> {

    private final AccountCompletionHandler handler;

    public PseudoVerifyAccountCallback(AccountCompletionHandler handler) {
        // The anonymous TypeToken subclass keeps the generic type at runtime, which Gson needs in
        // order to build an Account inside the response.
        super(new TypeToken<ServerResponse<Account>>() {});
        this.handler = handler;
    }

    @Override
    public void onComplete(boolean success, Account result, CustomError customError, CustomWarning customWarning) {
        // With a null handler, the outcome is silently dropped.
        if (handler != null) {
            handler.onComplete(success, result, customError, customWarning);
        }
    }
}
