/*
 * Completes binding for a NetworkClient. On connect it stores the binder on the client, passes on
 * any stored user and password, and then runs the client's queued requests. On disconnect it
 * clears the binder.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenmetro.cyberdust.service.NetworkClient;
import com.fenmetro.cyberdust.service.NetworkService;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * Once the network service is bound, hands it any credentials set meanwhile and sends the
 * requests queued before it was bound, in their order.
 */
public class NetworkServiceConnection implements ServiceConnection {

    private final NetworkClient client;

    public NetworkServiceConnection(NetworkClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        NetworkService.Binder binder = (NetworkService.Binder) service;
        NetworkClient.setBinder(client, binder);
        // Credentials are passed only when a user name is stored; the password is passed as it is,
        // even if it is null.
        if (NetworkClient.getAuthUser(client) != null) {
            binder.setAuthenticator(NetworkClient.getAuthUser(client), NetworkClient.getAuthPassword(client));
        }
        Queue<Runnable> pendingRequests = NetworkClient.getPendingRequests(client);
        // The queue is copied and emptied before the loop, so a request added while another runs
        // stays queued instead of being run here or lost by the clear.
        List<Runnable> requests = new ArrayList<Runnable>(pendingRequests);
        pendingRequests.clear();
        for (Runnable request : requests) {
            request.run();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        NetworkClient.setBinder(client, null);
    }
}
