package com.fenmetro.cyberdust.utils.common.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenmetro.cyberdust.common.completionhandlers.ResponseCompletionHandler;
import com.fenmetro.cyberdust.common.completionhandlers.TypedResponseCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.ChatMessage;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.fenmetro.cyberdust.common.dtos.serializer.ChatMessageDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Connectivity state, and the typed path for server replies: a TypedResponseCompletionHandler gets
 * the whole {"error", "warning", "result"} envelope parsed by Gson into its ServerResponse type.
 */
public class ConnectionHelper {

    private static final ConnectionHelper instance = new ConnectionHelper();

    // Chat messages need their own deserializer; every other type is read field by field.
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ChatMessage.class, new ChatMessageDeserializer())
            .create();

    private ConnectivityManager connectivityManager;

    private ConnectionHelper() {
    }

    public static ConnectionHelper getInstance() {
        return instance;
    }

    public void init(Context applicationContext) {
        connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnected() {
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns the handler as a typed handler, or null when it takes the raw result string.
     */
    public static TypedResponseCompletionHandler<?> checkCompletionHandlerType(ResponseCompletionHandler handler) {
        return handler instanceof TypedResponseCompletionHandler ? (TypedResponseCompletionHandler<?>) handler : null;
    }

    /**
     * As on the raw path, a reply that carries an error is reported with success true.
     */
    public static <T> void handleTypedResponse(String response, TypedResponseCompletionHandler<T> handler) {
        ServerResponse<T> serverResponse = gson.fromJson(response, handler.getResponseType().getType());
        handler.onComplete(true, serverResponse.getResult(), serverResponse.getError(), serverResponse.getWarning());
    }
}
