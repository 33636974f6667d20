/*
 * Builds place search requests, fetches them through HttpService and exposes a receiver for search
 * result broadcasts. Each search method builds a uri with PlacesRequestParameters, enables the
 * shared HttpService receiver for that exact uri, then starts the fetch. It returns the uri so
 * callers can tell results apart by the uri extra. Receiver is a separate listener for the search
 * success and failure actions, whose extras carry the uri and a parsed Response.
 */
package com.fenmetro.cyberdust.locationmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.fenmetro.cyberdust.locationmodule.response.Response;

import unnamed.PlacesSearchReceiver;

public class PlacesApi {
	public static final String ACTION_SEARCH_SUCCESS = "PlacesApi.search.success";
	public static final String ACTION_SEARCH_FAILURE = "PlacesApi.search.failure";
	
	public static final String EXTRA_URI = "uri";
	public static final String EXTRA_RESPONSE = "payload";
	
	/**
	 * One receiver per instance; each search adds its uri to the receiver's set, so results for
	 * all searches made through this object reach it.
	 */
	private final HttpService.Receiver receiver = new PlacesSearchReceiver(this);

	private final Context context;
	private final String apiKey;
	
	public static Context getContext(PlacesApi api) {
		return api.context;
	}
	
	public PlacesApi(Context context, String apiKey) {
		this.context = context;
		this.apiKey = apiKey;
	}

	
	/**
	 * Delegates using the location's latitude and longitude; a null location throws.
	 */
	public Uri searchNearby(Context context, Location location, double radius, String types) {
		return this.searchNearby(context, location.getLatitude(), location.getLongitude(), radius, types);
	}
	
	public Uri searchNearby(Context context, double lat, double lng, double radius, String types) {
		PlacesRequestParameters parameters = new PlacesRequestParameters("nearbysearch");
		// Joined as text, so lat 1.5 and lng 2.5 give "1.5,2.5"; a radius of 500 becomes "500.0"
		// because it is a double.
		parameters.set("location", String.valueOf(lat) + "," + lng);
		parameters.set("radius", String.valueOf(radius));
		if (types != null) parameters.set("types", types);
		
		parameters.set("key", this.apiKey);
		parameters.set("sensor", "true");

		Uri uri = parameters.build();
		
		// Enabling comes before the fetch is started, so the receiver is registered before any
		// result can be broadcast.
		this.receiver.enable(context, uri);
		HttpService.httpGet(context, uri);
		
		return uri;
	}
	
	/**
	 * Sends only query, optional types, key and sensor.
	 */
	public Uri textSearch(Context context, String query, String types) {
		PlacesRequestParameters parameters = new PlacesRequestParameters("textsearch");
		parameters.set("query", query);
		if (types != null) parameters.set("types", types);
		
		parameters.set("key", this.apiKey);
		parameters.set("sensor", "true");

		Uri uri = parameters.build();
		
		this.receiver.enable(context, uri);
		HttpService.httpGet(context, uri);
		
		return uri;
	}
	
	public Uri textSearch(Context context, String query, Location location, double radius, String types) {
		return this.textSearch(context, query, location.getLatitude(), location.getLongitude(), radius, types);
	}
	
	public Uri textSearch(Context context, String query, double lat, double lng, double radius, String types) {
		PlacesRequestParameters parameters = new PlacesRequestParameters("textsearch");
		parameters.set("query", query);
		parameters.set("location", String.valueOf(lat) + "," + lng);
		parameters.set("radius", String.valueOf(radius));
		
		if (types != null) parameters.set("types", types);
		
		parameters.set("key", this.apiKey);
		parameters.set("sensor", "true");

		Uri uri = parameters.build();
		
		this.receiver.enable(context, uri);
		HttpService.httpGet(context, uri);
		
		return uri;
	}
	
	public static class Receiver extends BroadcastReceiver {
		public void enable(Context context) {
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
			// Unregistering first keeps repeated enable calls from registering this receiver
			// twice.
			lbm.unregisterReceiver(this);
			
			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION_SEARCH_SUCCESS);
			filter.addAction(ACTION_SEARCH_FAILURE);
				
			lbm.registerReceiver(this, filter);
		}
		
		public void disable(Context context) {
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
			lbm.unregisterReceiver(this);
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both extras are read as Parcelables and cast; a missing extra arrives as null.
			if (TextUtils.equals(intent.getAction(), ACTION_SEARCH_SUCCESS))
				onSearchSuccess((Uri) intent.getParcelableExtra(EXTRA_URI), (Response) intent.getParcelableExtra(EXTRA_RESPONSE));
				
			else if (TextUtils.equals(intent.getAction(), ACTION_SEARCH_FAILURE))
				onSearchFailure((Uri) intent.getParcelableExtra(EXTRA_URI));
		}
		
		public void onSearchSuccess(Uri uri, Response response) { }
		public void onSearchFailure(Uri uri) { }
	}
}
