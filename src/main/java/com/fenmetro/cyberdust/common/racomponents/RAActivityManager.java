/*
 * Keeps one process-wide record of the activity last reported as current; the single instance is
 * created in the static block and reached through getInstance.
 */
package com.fenmetro.cyberdust.common.racomponents;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class RAActivityManager {

    private static final RAActivityManager instance;
    /**
     * Holds a weak reference. It is null until some activity sets it.
     */
    private WeakReference<Activity> currentActivity = null;

    static {
        instance = new RAActivityManager();
    }

    private RAActivityManager() {
    }

    public void init() {
    }

    public static RAActivityManager getInstance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        // A weak reference lets the activity be garbage collected once nothing else holds it;
        // passing null clears the record.
        currentActivity = activity == null ? null : new WeakReference<Activity>(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
