package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.BlockedUsersCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.TypedResponseCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.BlockContainer;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the server's reply with the blocked accounts (accounts/get/blocked) for the handler, which may be null.
 */
public class GetBlockedAccountsCallback extends TypedResponseCompletionHandler<BlockContainer> {

    private final BlockedUsersCompletionHandler handler;

    public GetBlockedAccountsCallback(BlockedUsersCompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public TypeToken<ServerResponse<BlockContainer>> getResponseType() {
        return new TypeToken<ServerResponse<BlockContainer>>() {};
    }

    /**
     * Reached when the request failed before a reply could be read.
     */
    @Override
    public void onComplete(boolean success, String result, CustomError customError, CustomWarning customWarning) {
        if (handler != null) {
            handler.onComplete(success, null, customError, customWarning);
        }
    }

    @Override
    public void onComplete(boolean success, BlockContainer result, CustomError customError, CustomWarning customWarning) {
        if (handler != null) {
            handler.onComplete(success, result, customError, customWarning);
        }
    }
}
