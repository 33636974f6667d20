/*
 * Tracks whether the app is in the foreground by counting started activities through lifecycle
 * callbacks, and holds a chat-visible flag that callers set. A single eagerly created instance is
 * shared. Every method that reads or changes the count or the flag is synchronized, so they can be
 * called from any thread.
 */
package com.fenmetro.cyberdust.common.racomponents;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Whether the app is in the foreground (one of its activities is started) and whether a chat room
 * is showing. The application registers it for the activity lifecycle callbacks.
 */
public class RAApplicationStateManager implements Application.ActivityLifecycleCallbacks {

    private static final RAApplicationStateManager instance = new RAApplicationStateManager();

    /**
     * Activities between onActivityStarted and onActivityStopped. When the app moves between its
     * own screens, Android starts the next activity before stopping the previous one, so the count
     * stays above zero.
     */
    private int startedActivities;
    private boolean inChat;

    private RAApplicationStateManager() {
    }

    public static RAApplicationStateManager get() {
        return instance;
    }

    public synchronized boolean isForeground() {
        return startedActivities > 0;
    }

    public synchronized boolean isBackground() {
        return startedActivities == 0;
    }

    public synchronized boolean isInChat() {
        return inChat;
    }

    public synchronized void setInChat(boolean inChat) {
        this.inChat = inChat;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // The guard stops an unmatched stop from pushing the count below zero. A negative count
        // would make isForeground and isBackground both false from then on.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
