/*
 * Listens to every activity lifecycle event of the application but acts only on destruction: when
 * the destroyed activity is the same object as the client's context, the client is released.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenmetro.cyberdust.service.NetworkClient;

/**
 * Releases a client made for an activity when that activity is destroyed.
 */
public class ClientLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final NetworkClient client;

    public ClientLifecycleCallbacks(NetworkClient client) {
        this.client = client;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Reference equality is used, so a new instance of the same activity class, as after a
        // rotation, does not match.
        if (activity == NetworkClient.getContext(client)) {
            client.release();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
