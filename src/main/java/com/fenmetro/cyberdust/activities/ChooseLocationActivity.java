package com.fenmetro.cyberdust.activities;

import android.app.Activity;

import com.fenmetro.cyberdust.locationmodule.response.SimpleLocationInfo;

/**
 * Place picker for blasts. The chosen place is kept until the blast screen takes it
 * (getSimpleLocationInfo) and clears it (cleanLocationInfo).
 */
public class ChooseLocationActivity extends Activity {

    private static SimpleLocationInfo simpleLocationInfo;

    public static synchronized SimpleLocationInfo getSimpleLocationInfo() {
        return simpleLocationInfo;
    }

    public static synchronized void cleanLocationInfo() {
        simpleLocationInfo = null;
    }
}
