/*
 * Fetches the remote app configuration with an HTTP GET and hands the parsed result to a
 * completion handler. run sends the request with the task itself as the reply object, so the
 * network client later calls back into onComplete, which forwards all four values unchanged.
 */
package unnamed;

import com.fenmetro.cyberdust.common.completionhandlers.AppInfoCompletionHandler;
import com.fenmetro.cyberdust.common.dtos.AppInfo;
import com.fenmetro.cyberdust.common.dtos.CustomError;
import com.fenmetro.cyberdust.common.dtos.CustomWarning;
import com.fenmetro.cyberdust.common.dtos.ServerResponse;
import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.utils.common.constants.ServiceConstants;
import com.google.gson.reflect.TypeToken;

/**
 * Asks the server for the remote app configuration (servers/get/properties) and reads the reply
 * for the handler.
 */
public class AppInformationTask extends ServerReply<AppInfo> implements Runnable {

    private final NetworkClient networkClient;
    private final AppInfoCompletionHandler handler;

    public AppInformationTask(NetworkClient networkClient, AppInfoCompletionHandler handler) {
        // The anonymous TypeToken subclass keeps the full generic type ServerResponse<AppInfo> at
        // runtime, which a plain class literal would lose to erasure.
        super(new TypeToken<ServerResponse<AppInfo>>() {});
        this.networkClient = networkClient;
        this.handler = handler;
    }

    @Override
    public void run() {
        networkClient.httpGet(ServiceConstants.BASE_SERVER_URL + ServiceConstants.SERVER_GET_APP_INFORMATION_URL, this);
    }

    @Override
    public void onComplete(boolean success, AppInfo result, CustomError customError, CustomWarning customWarning) {
        // Forwards success, result, error and warning unchanged; there is no null check here, so
        // the handler must be set.
        handler.onComplete(success, result, customError, customWarning);
    }
}
