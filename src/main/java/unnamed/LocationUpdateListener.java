/*
 * A platform LocationListener that forwards each fix to LocationHelper.deliverLocation for the
 * helper given at construction.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.fenmetro.cyberdust.locationmodule.LocationHelper;

/**
 * Hands every location fix to the helper, which keeps the best one.
 */
public class LocationUpdateListener implements LocationListener {

    private final LocationHelper helper;

    public LocationUpdateListener(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationHelper.deliverLocation(helper, location);
    }

    /**
     * Provider status, enable and disable events are ignored; only fixes are forwarded.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
