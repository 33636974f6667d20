/*
 * Answers the GPS dialog by opening the system location settings from the pin activity. The button
 * index is not checked, so it acts the same on any button it is set on.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.fenmetro.cyberdust.activities.LocationPinActivity;

/**
 * "Yes" in the GPS dialog opens the location settings.
 */
public class EnableGpsClickListener2 implements DialogInterface.OnClickListener {

    private final LocationPinActivity activity;

    public EnableGpsClickListener2(LocationPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
