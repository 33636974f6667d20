package com.fenmetro.cyberdust.common.racomponents;

import android.app.Activity;

public class RAActivityManager {

    /**
     * Created eagerly when the class loads.
     */
    private static final RAActivityManager instance;
    /**
     * Holds a strong reference. It is null until some activity sets it.
     */
    private Activity currentActivity = null;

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
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
