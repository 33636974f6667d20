package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.TypedResponseCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the server's reply with the request for a temporary password (accounts/resetPassword) for the handler, which may be null.
 */
public class ResetPasswordCallback extends TypedResponseCompletionHandler<Boolean> {

    private final BooleanCompletionHandler handler;

    public ResetPasswordCallback(BooleanCompletionHandler handler) {
        this.handler = handler;
    }

    @Override
    public TypeToken<ServerResponse<Boolean>> getResponseType() {
        return new TypeToken<ServerResponse<Boolean>>() {};
    }

    /**
     * Reached when the request failed before a reply could be read.
     */
    @Override
    public void onComplete(boolean success, String result, CustomError customError, CustomWarning customWarning) {
        if (handler != null) {
            handler.onComplete(success, false, customError, customWarning);
        }
    }

    @Override
    public void onComplete(boolean success, Boolean result, CustomError customError, CustomWarning customWarning) {
        if (handler != null) {
            handler.onComplete(success, result != null && result, customError, customWarning);
        }
    }
}
