/*
 * Forwards the parsed contacts matched during onboarding to a
 * BasicContactContainerCompletionHandler, passing the success flag, wrapper, error and warning
 * unchanged.
 */
package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.BasicContactContainerCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.BasicContactWrapper;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the server's reply with the contacts matched during onboarding
 * (accounts/upload/contact/onbaroding) for the handler, which may be null.
 */
public class UploadContactInformationBlockingCallback extends ServerReply<BasicContactWrapper> {

    private final BasicContactContainerCompletionHandler handler;

    public UploadContactInformationBlockingCallback(BasicContactContainerCompletionHandler handler) {
        // The anonymous TypeToken subclass tells Gson to read the reply as
        // ServerResponse<BasicContactWrapper>.
        super(new TypeToken<ServerResponse<BasicContactWrapper>>() {});
        this.handler = handler;
    }

    @Override
    public void onComplete(boolean success, BasicContactWrapper result, CustomError customError, CustomWarning customWarning) {
        if (handler != null) {
            // The wrapper is passed as it is, so it is null when ServerReply got no readable
            // reply, and the handler has to check for that.
            handler.onComplete(success, result, customError, customWarning);
        }
    }
}
