package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.TypedResponseCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Base of the server reply parsers: the reply is read as a ServerResponse of T, and a request
 * that failed before a reply could be read reaches the typed onComplete with no result.
 */
abstract class ServerReply<T> extends TypedResponseCompletionHandler<T> {

    private final TypeToken<ServerResponse<T>> responseType;

    ServerReply(TypeToken<ServerResponse<T>> responseType) {
        this.responseType = responseType;
    }

    @Override
    public TypeToken<ServerResponse<T>> getResponseType() {
        return responseType;
    }

    @Override
    public void onComplete(boolean success, String result, CustomError customError, CustomWarning customWarning) {
        onComplete(success, (T) null, customError, customWarning);
    }
}
