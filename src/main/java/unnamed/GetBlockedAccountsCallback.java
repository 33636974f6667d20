/*
 * Hands the decoded blocked accounts, wrapped in a BlockContainer, straight to the handler with
 * the reply's flag, error and warning.
 */
package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.BlockedUsersCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.BlockContainer;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the server's reply with the blocked accounts (accounts/get/blocked) for the handler, which
 * may be null.
 */
public class GetBlockedAccountsCallback extends ServerReply<BlockContainer> {

    private final BlockedUsersCompletionHandler handler;

    public GetBlockedAccountsCallback(BlockedUsersCompletionHandler handler) {
        // Subclassing TypeToken anonymously captures ServerResponse<BlockContainer> for Gson,
        // which erasure would otherwise reduce to the raw type.
        super(new TypeToken<ServerResponse<BlockContainer>>() {});
        this.handler = handler;
    }

    @Override
    public void onComplete(boolean success, BlockContainer result, CustomError customError, CustomWarning customWarning) {
        // A null handler makes the reply a no-op.
        if (handler != null) {
            handler.onComplete(success, result, customError, customWarning);
        }
    }
}
