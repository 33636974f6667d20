package com.fenmetro.cyberdust.locationmodule;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import unnamed.LocationLifecycleCallbacks;
import unnamed.LocationUpdateListener;

/**
 * Tracks the best fix from the network and GPS providers and notifies the listener each time the
 * best fix changes.
 */
public class LocationHelper {
	private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new LocationLifecycleCallbacks(this);
	private final LocationListener locationListener = new LocationUpdateListener(this);
	
	private final Activity activity;
	private final LocationManager locationManager;
	
	private Location currentBestLocation;
	private Listener listener;
	private boolean enabled;
	
	
	
	
	public LocationHelper(Activity activity) {
		this(activity, true);
	}
    public LocationHelper(Activity activity, boolean enabled) {
    	this.activity = activity;
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        this.enabled = enabled;

        // Registered on the Application, so the callbacks see lifecycle events of every activity,
        // not just this one.
        this.activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
	
	/**
	 * Each provider is requested in its own try, so a missing provider or permission error for one
	 * does not stop the other. minTime and minDistance of 0 ask for every update.
	 */
	public void startUpdates()
	{
		
		
	try {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER,
					0,
					0,
					locationListener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER,
					0,
					0,
					locationListener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Seeds the best fix from cached fixes. They pass through the same comparison, so the
		// listener can fire synchronously here.
		try {
			updateBestLocation(locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			updateBestLocation(locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	
		
	}

	
	public void stopUpdates()
	{
		locationManager.removeUpdates(locationListener);
	}

	
	public Location getCurrentBestLocation() {
		return currentBestLocation;
	}
	public LocationHelper setListener(Listener listener) {
		this.listener = listener;
		return this;
	}
	
	

	/**
	 * A null location never replaces the current fix, and the listener fires only when the fix
	 * actually changes.
	 */
	private void updateBestLocation(Location location) {
		if (isBetterLocation(location, currentBestLocation)) {
			currentBestLocation = location;
			if (listener != null) listener.onNewLocation(location);
		}
	}
	private boolean isSameProvider(String provider1, String provider2) {
	    if (provider1 == null) {
	        return provider2 == null;
	    }
	    return provider1.equals(provider2);
	}
	/** Determines whether one Location reading is better than the current Location fix
	  * @param location  The new Location that you want to evaluate
	  * @param currentBestLocation  The current Location fix, to which you want to compare the new one
	  */
	private boolean isBetterLocation(Location location, Location currentBestLocation) {
	    if (location == null) return false;
	    // A new location is always better than no location
	    if (currentBestLocation == null) return true;

	    // Check whether the new location fix is more or less accurate
	    int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());

	    boolean isLessAccurate = accuracyDelta > 0;
	    boolean isMoreAccurate = accuracyDelta < 0;
	    boolean isSignificantlyLessAccurate = accuracyDelta > 200;
	    
	    // Check if the old and new location are from the same provider
	    boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());
	    
	    // Check whether the new location fix is newer or older
	    boolean isNewer, isStale, isSignificantlyNewer;
	    {
	        long timeDiff = location.getTime() - currentBestLocation.getTime();
	        
	        // 120000 ms is two minutes. A fix more than two minutes newer always wins, and one
	        // more than two minutes older always loses.
	        isSignificantlyNewer = timeDiff > 120000;
	        boolean isSignificantlyOlder = timeDiff < -120000;
	        isStale = isSignificantlyOlder;
	        isNewer = timeDiff > 0;
	    }
	    
	    if (isSignificantlyNewer) {
	        return true;
	    }
	    
	    if (isStale) {
	        return false;
	    }
	    
	    // Within the two-minute window, accuracy decides first and recency only breaks ties.
	    if (isMoreAccurate) {
	    	// new location is more accurate
	    	return true;
	    } else if (isNewer && !isLessAccurate) {
	    	// new location is newer and not less accurate
	    	return true;
	    } else if (isNewer && isFromSameProvider && !isSignificantlyLessAccurate) {
	    	// new location is from same provider, newer and not significantly less accurate
	    	return true;
	    }

	    return false;
	}
	/**
	 * These static accessors expose private state to the lifecycle and location listener classes.
	 */
	public static Activity getActivity(LocationHelper it) {
		return it.activity;
	}

	public static void deliverLocation(LocationHelper it, Location location) {
		it.updateBestLocation(location);
	}

	public static boolean isEnabled(LocationHelper it) {
		return it.enabled;

	}

	public static Application.ActivityLifecycleCallbacks getLifecycleCallbacks(LocationHelper it) {
		return it.lifecycleCallbacks;

	}
	public static interface Listener {

		void onNewLocation(Location currentBestLocation);

	}

	
}
