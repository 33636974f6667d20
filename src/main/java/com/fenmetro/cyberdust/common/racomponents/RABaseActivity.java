/*
 * Base activity that reports lifecycle changes to TrackingService and registers itself with
 * RAActivityManager as the current activity. Tracking is initialised in onCreate before any
 * session call. Sessions then start and end with onStart and onStop, and pause and resume with
 * onPause and onResume.
 */
package com.fenmetro.cyberdust.common.racomponents;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenmetro.cyberdust.service.TrackingService;

public class RABaseActivity extends FragmentActivity {

    private static final String TAG = RABaseActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize tracking.
        TrackingService.init(this);

        RAActivityManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TrackingService.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TrackingService.onEndSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackingService.onPauseSession();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has shown, each time any subclass comes to the
        // foreground.
        nm.cancelAll();
        // Registering again on resume makes the most recently resumed activity the current one,
        // since another activity may have replaced it while this one was in the background.
        RAActivityManager.getInstance().setCurrentActivity(this);
        TrackingService.onResumeSession();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
