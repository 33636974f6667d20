/*
 * Reads a latitude, longitude and name from the launching intent, shows the map layout and wires
 * an open-in-maps button to a listener built with this activity. A marker is placed through
 * MapHelper only when Play Services reports success and the GPS provider is enabled. Otherwise a
 * yes/no dialog offers to enable GPS or to download Play Services. Static accessors hand the read
 * values and the map helper to code holding the activity.
 */
package com.fenmetro.cyberdust.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.fenmetro.cyberdust.R;
import com.fenmetro.cyberdust.locationmodule.MapHelper;

import unnamed.DownloadPlayServicesClickListener;
import unnamed.EnableGpsClickListener2;
import unnamed.OpenInMapsClickListener;

/**
 * Displays a map of a shared location, or a dialog if Play Services or GPS are not available.
 */
public class LocationPinActivity extends Activity {

	public static final String EXTRA_LATITUDE = "EXTRA_LATITUDE";
	public static final String EXTRA_LONGITUDE = "EXTRA_LONGITUDE";
	public static final String EXTRA_LOCATION_NAME = "EXTRA_LOCATION_NAME";

	private double latitude;
	private double longitude;
	private String locationName;
	private MapHelper mapHelper;

	public static double getLatitude(LocationPinActivity activity) {
		return activity.latitude;
	}

	public static double getLongitude(LocationPinActivity activity) {
		return activity.longitude;
	}

	public static String getLocationName(LocationPinActivity activity) {
		return activity.locationName;
	}

	public static MapHelper getMapHelper(LocationPinActivity activity) {
		return activity.mapHelper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		locationName = getIntent().getStringExtra(EXTRA_LOCATION_NAME);
		// Missing coordinate extras fall back to 0.0, so an intent without them pins the point at
		// latitude 0, longitude 0.
		latitude = getIntent().getDoubleExtra(EXTRA_LATITUDE, 0.0);
		longitude = getIntent().getDoubleExtra(EXTRA_LONGITUDE, 0.0);

		Log.d("", "location: " + locationName + " lat " + latitude + " lon " + longitude);

		this.setContentView(R.layout.activity_location_pin);

		// Built after setContentView, since the map id names a view inside that inflated layout.
		mapHelper = new MapHelper(this, R.id.map);

		findViewById(R.id.map_open_in_maps).setOnClickListener(new OpenInMapsClickListener(this));

		LocationManager service = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

		// show the marker only if play services and gps are enabled
		if (isPlayServicesAvailable()) {
			// Only the GPS provider is checked, so network-only location still leads to the
			// enable-GPS dialog.
			if (service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				mapHelper.updateMarker(latitude, longitude, locationName);
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle(R.string.gps_disabled);
				alertDialog.setMessage(R.string.gps_want_enable);

				alertDialog.setPositiveButton(R.string.yes, new EnableGpsClickListener2(this));
				// A null listener makes No just dismiss the dialog, leaving the map without a
				// marker.
				alertDialog.setNegativeButton(R.string.no, null);
				alertDialog.create().show();
			}
		} else {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(R.string.play_services);
			alertDialog.setMessage(R.string.play_services_download);

			alertDialog.setPositiveButton(R.string.yes, new DownloadPlayServicesClickListener(this));
			alertDialog.setNegativeButton(R.string.no, null);
			alertDialog.create().show();
		}
	}

	private boolean isPlayServicesAvailable() {
		int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		// Any status other than SUCCESS, such as an install that needs updating, counts as
		// unavailable and leads to the download dialog.
		if (statusCode != ConnectionResult.SUCCESS) {
			return false;
		}

		return true;
	}
}
