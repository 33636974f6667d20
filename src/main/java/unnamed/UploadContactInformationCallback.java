/*
 * Forwards the contact sections from an upload reply to a ContactSectionCompletionHandler,
 * together with the success flag, error and warning.
 */
package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.ContactSectionCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.ContactSectionContainer;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the server's reply with the contact sections after an upload (accounts/upload/contact) for
 * the handler, which may be null.
 */
public class UploadContactInformationCallback extends ServerReply<ContactSectionContainer> {

    private final ContactSectionCompletionHandler handler;

    public UploadContactInformationCallback(ContactSectionCompletionHandler handler) {
        // Gson parses the reply as ServerResponse<ContactSectionContainer> through this anonymous
        // TypeToken subclass.
        super(new TypeToken<ServerResponse<ContactSectionContainer>>() {});
        this.handler = handler;
    }

    @Override
    public void onComplete(boolean success, ContactSectionContainer result, CustomError customError, CustomWarning customWarning) {
        if (handler != null) {
            // No conversion happens here: a failed request reaches the handler with a null
            // container, and a null handler means the reply is ignored.
            handler.onComplete(success, result, customError, customWarning);
        }
    }
}
