/*
 * Stand-in for Crashlytics 1.x crash reporting, which no registry serves. It reports nothing.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public final class Crashlytics {

    private Crashlytics() {
    }

    public static void start(Context context) {
        Log.d("Crashlytics", "crash reporting is not available here");
    }
}
