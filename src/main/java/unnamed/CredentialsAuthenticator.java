package unnamed;

import com.fenmetro.cyberdust.service.NetworkService;
import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.net.Proxy;

/**
 * Answers the server's authentication challenge with HTTP Basic credentials. A request that was
 * already refused with them is not tried again.
 */
public class CredentialsAuthenticator implements Authenticator {

    private final NetworkService.Binder binder;
    private final String credentials;

    public CredentialsAuthenticator(NetworkService.Binder binder, String user, String password) {
        this.binder = binder;
        this.credentials = Credentials.basic(user, password);
    }

    @Override
    public Request authenticate(Proxy proxy, Response response) {
        if (credentials.equals(response.request().header("Authorization"))) {
            return null;
        }
        return response.request().newBuilder().header("Authorization", credentials).build();
    }

    @Override
    public Request authenticateProxy(Proxy proxy, Response response) {
        return null;
    }
}
