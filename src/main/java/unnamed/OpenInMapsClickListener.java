/*
 * On click, passes the activity's latitude, longitude and place name to its map helper to open the
 * maps app. The values are read at click time, not when the listener is made.
 */
package unnamed;

import android.view.View;

import com.fenmetro.cyberdust.activities.LocationPinActivity;

/**
 * Opens the shown place in the device's maps app.
 */
public class OpenInMapsClickListener implements View.OnClickListener {

    private final LocationPinActivity activity;

    public OpenInMapsClickListener(LocationPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LocationPinActivity.getMapHelper(activity).openMapsApp(LocationPinActivity.getLatitude(activity),
                LocationPinActivity.getLongitude(activity), LocationPinActivity.getLocationName(activity));
    }
}
