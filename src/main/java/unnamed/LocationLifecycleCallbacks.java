/*
 * Application-wide activity callbacks that act only when the activity is, by identity, the
 * helper's own. Resume starts updates, pause stops them, and destroy unregisters.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenmetro.cyberdust.locationmodule.LocationHelper;

/**
 * Location updates run only while the helper's activity is in the foreground, and the helper lets
 * go of the application when that activity is destroyed.
 */
public class LocationLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final LocationHelper helper;

    public LocationLifecycleCallbacks(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Updates restart on resume only if the helper is enabled, while a pause stops them
        // unconditionally.
        if (activity == LocationHelper.getActivity(helper) && LocationHelper.isEnabled(helper)) {
            helper.startUpdates();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == LocationHelper.getActivity(helper)) {
            helper.stopUpdates();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == LocationHelper.getActivity(helper)) {
            // The callbacks are registered on the Application, which outlives the activity, so
            // they are removed when the activity is destroyed.
            activity.getApplication().unregisterActivityLifecycleCallbacks(LocationHelper.getLifecycleCallbacks(helper));
        }
    }

    /**
     * The remaining lifecycle events need no handling.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
