/*
 * Collects query parameters for a place API request and builds from them the https uri
 * maps.googleapis.com/maps/api/place/<path>/json, where path is, for example, textsearch.
 */
package com.fenmetro.cyberdust.locationmodule;

import android.location.Location;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class PlacesRequestParameters {
	protected final String path;
	/**
	 * A HashMap, so setting a key again replaces its value, and build appends the parameters in no
	 * fixed order.
	 */
	protected final Map<String, String> parameters = new HashMap<String, String>();
	
	public PlacesRequestParameters(String path) {
		this.path = path;
	}
	
	public PlacesRequestParameters set(String key, String value) {
		parameters.put(key, value);
		return this;
	}
	
	public PlacesRequestParameters set(String key, Location location) {
		this.parameters.put(key, String.valueOf(location.getLatitude()) + "," + location.getLongitude());
		return this;
	}
	
	public Uri build() {
		Uri.Builder builder = new Uri.Builder()
			.scheme("https")
			.authority("maps.googleapis.com")
			.appendPath("maps")
			.appendPath("api")
			.appendPath("place")
			.appendPath(this.path)
			.appendPath("json");

		for (String key : parameters.keySet()) builder.appendQueryParameter(key, parameters.get(key));

		return builder.build();
	}
}
