/*
 * Maps chat errors for display as a singleton Function1: a no-network error becomes a
 * ResponseError carrying the noNetwork string id, and every other error, null included, is
 * returned as the same object.
 */
package app.blasts;

import app.res.StringValueIds;

import com.fenmetro.dust.ui.chat.ChatError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
final class ChatErrorTransform extends Lambda<ChatError> implements Function1<ChatError, ChatError> {

    public static final ChatErrorTransform INSTANCE = new ChatErrorTransform();

    ChatErrorTransform() {
        super(1);
    }

    public final ChatError transformState(ChatError state) {
        // Example: a NoNetworkError input yields a new ResponseError(noNetwork), while a
        // StringError input comes back unchanged.
        if (state instanceof ChatError.NoNetworkError) {
            return new ChatError.ResponseError(StringValueIds.noNetwork);
        }
        if (state instanceof ChatError.StringError) {
            return state;
        }
        if (state instanceof ChatError.ResponseError) {
            return state;
        }
        if (state instanceof ChatError.BlockedUserError) {
            return state;
        }
        if (state instanceof ChatError.UnknownError) {
            return state;
        }
        return state;
    }

    @Override
    public ChatError invoke(ChatError chatError) {
        return transformState(chatError);
    }
}
