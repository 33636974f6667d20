/*
 * Switches an activity's window into or out of full screen by changing the action bar, the system
 * UI visibility flags and the window full-screen flags together. exitFullScreen reverses each step
 * that enterFullScreen takes.
 */
package com.fenmetro.cyberdust.utils.common.helpers;

import android.app.ActionBar;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ActivityHelper {

    public static void enterFullScreen(Activity activity, boolean animated) {

        Log.d("ActivityHelper:" + activity.getClass().getName(), "Entering full screen");

        if (activity.getActionBar() != null) {
            // The animated flag governs only this hide; animation is switched back on once the
            // window is full screen.
            setActionBarAnimation(activity.getActionBar(), animated);
            activity.getActionBar().hide();
        }

        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // FORCE_NOT_FULLSCREEN is cleared first so it cannot override the FLAG_FULLSCREEN set
        // next; exitFullScreen reverses the pair.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Re-enables show/hide animation so a later show animates. With no action bar, the
        // reflective lookup throws on null and the catch absorbs it.
        setActionBarAnimation(activity.getActionBar(), true);
    }

    public static void exitFullScreen(Activity activity) {

        Log.d("ActivityHelper:" + activity.getClass().getName(), "Exiting full screen");

        if (activity.getActionBar() != null) {
            activity.getActionBar().show();
        }

        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        //noinspection deprecation
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    // Hidden ActionBar API, invoked through reflection; failures are ignored
    public static void setActionBarAnimation(ActionBar actionBar, boolean animated) {

        try {
            // getDeclaredMethod finds only a method declared on the runtime class itself, not one
            // inherited from a superclass.
            Method setShowHideAnimationEnabled = actionBar.getClass().getDeclaredMethod("setShowHideAnimationEnabled", new Class[]{boolean.class});
            setShowHideAnimationEnabled.invoke(actionBar, animated);
        } catch (Exception e) {
        }
    }


}
