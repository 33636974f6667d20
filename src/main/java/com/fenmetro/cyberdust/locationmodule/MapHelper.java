/*
 * Shows one movable marker on the GoogleMap of a MapFragment and can hand a point to an external
 * maps app. The map arrives asynchronously, so until then updateMarker only stores its request in
 * pendingMarker. onMapReady replays that request, which means the latest request made before the
 * map was ready wins.
 */
package com.fenmetro.cyberdust.locationmodule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapHelper {
	private final Activity activity;
	private GoogleMap map;
	
	private Marker marker;
	// A marker asked for before the map was ready, shown once it is
	private MarkerOptions pendingMarker;
	
	@SuppressWarnings("deprecation")
	public MapHelper(Activity activity, int fragmentId) {
		this.activity = activity;
		// fragmentId must name a MapFragment, or this throws. The map is null until the fragment
		// hands it over, and every use below checks for that.
		((MapFragment) activity.getFragmentManager().findFragmentById(fragmentId)).getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				map = googleMap;
				if (pendingMarker != null) {
					updateMarker(pendingMarker.getPosition().latitude, pendingMarker.getPosition().longitude, pendingMarker.getTitle());
				}
			}
		});
	}
	
	/**
	 * Reuses one marker, moving and retitling it, and recenters the camera at zoom 16; after
	 * hideMarker the next call adds a new marker.
	 */
	public void updateMarker(double lat, double lng, String title) {
		if (this.map != null) {
			final LatLng point = new LatLng(lat, lng);
			
			if (marker == null)
				this.marker = this.map.addMarker(new MarkerOptions().position(point).title(title));
			else {
				marker.setPosition(point);
				marker.setTitle(title);
			}
			
			this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
		} else {
			pendingMarker = new MarkerOptions().position(new LatLng(lat, lng)).title(title);
		}
		
	}
	
	public Marker getMarker() { return marker; }
	
	public void hideMarker() {
		if (this.marker != null) {
			this.marker.remove();
			this.marker = null;
		}
	}
	
	public void openMapsApp(double lat, double lng, String title) {
		try {
			// For lat 1.5, lng 2.5 and title "A B" this builds geo:1.5,2.5?z=16&q=1.5,2.5(A%20B);
			// a failure such as no app to handle it is printed and ignored.
			this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?z=16&q=" + lat + "," + lng + "(" + Uri.encode(title) + ")")));
		} catch (Exception t) {
			t.printStackTrace();
		}
	}
}
