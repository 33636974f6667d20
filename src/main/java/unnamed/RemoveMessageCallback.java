package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.BooleanCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the server's reply with the purge of a read message (rooms/purge/message) for the handler,
 * which may be null.
 */
public class RemoveMessageCallback extends ServerReply<Boolean> {

    private final BooleanCompletionHandler handler;

    public RemoveMessageCallback(BooleanCompletionHandler handler) {
        super(new TypeToken<ServerResponse<Boolean>>() {});
        this.handler = handler;
    }

    @Override
    public void onComplete(boolean success, Boolean result, CustomError customError, CustomWarning customWarning) {
        if (handler != null) {
            handler.onComplete(success, result != null && result, customError, customWarning);
        }
    }
}
