/*
 * Stand-in for the Flurry analytics agent (the served 12.x lacks onStartSession(Context, String)).
 * It sends nothing anywhere: sessions and events go to the log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.d(TAG, "session start");
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "session end");
    }

    public static void logEvent(String eventName, Map<String, String> parameters, boolean timed) {
        Log.d(TAG, "event " + eventName + " " + parameters + (timed ? " (timed)" : ""));
    }

    public static void endTimedEvent(String eventName, Map<String, String> parameters) {
        Log.d(TAG, "end of event " + eventName + " " + parameters);
    }
}
