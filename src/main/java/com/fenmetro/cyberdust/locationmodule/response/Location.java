/*
 * Holds one latitude and longitude pair, read from a JSON object's "lat" and "lng" keys, given
 * directly, or restored from a Parcel.
 */
package com.fenmetro.cyberdust.locationmodule.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The container for the location earlier wrapped as {@link Geometry} is again represented as
 * the coordinates of the latitude and longitude, may be used as a parcelable.
 */
public class Location implements Parcelable {

    private final double latitude;

    private final double longitude;

    public Location(JSONObject location) throws JSONException {
        if (location != null) {
            // optDouble returns NaN when the key is missing or not numeric, so a partial object
            // gives NaN rather than 0.
            latitude = location.optDouble("lat");
            longitude = location.optDouble("lng");
        } else {
            // Only a null object gives the point 0, 0.
            latitude = 0;
            longitude = 0;
        }
    }

    public Location(double lat, double lon) {
        latitude = lat;
        longitude = lon;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude is written before longitude; the Parcel constructor reads in that same order,
        // and swapping either side would exchange the coordinates.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    private Location(Parcel src) {
        latitude = src.readDouble();
        longitude = src.readDouble();
    }
}
