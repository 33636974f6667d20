/*
 * Builds its two corner Locations from the "northeast" and "southwest" JSON objects and passes
 * them through a Parcel as two nested parcelables, written and read in the same order.
 */
package com.fenmetro.cyberdust.locationmodule.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The viewport of a location, given by its north-east and south-west corners as {@link Location}
 * objects, may be used as a parcelable if it is required to send and receive it.
 */
public class Viewport implements Parcelable {

    private final Location northEast;

    private final Location southWest;

    /**
     * A null object, or a missing corner key, gives a Location at 0, 0 for that corner, since
     * Location treats a null object that way.
     */
    public Viewport(JSONObject geoObject) throws JSONException {
        if (geoObject != null) {
            northEast = new Location(geoObject.optJSONObject("northeast"));
            southWest = new Location(geoObject.optJSONObject("southwest"));
        } else {
            northEast = new Location(null);
            southWest = new Location(null);
        }
    }

    public Location getNorthEast() {
        return northEast;
    }

    public Location getSouthWest() {
        return southWest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // North-east is written first and read first by the Parcel constructor; reversing only one
        // side would swap the corners.
        dest.writeParcelable(northEast, flags);
        dest.writeParcelable(southWest, flags);
    }

    public static final Creator<Viewport> CREATOR = new Creator<Viewport>() {
        public Viewport createFromParcel(Parcel source) {
            return new Viewport(source);
        }

        public Viewport[] newArray(int size) {
            return new Viewport[size];
        }
    };

    private Viewport(Parcel src) {
        // Each corner is rebuilt through Location.CREATOR, found with Location's class loader.
        northEast = src.readParcelable(Location.class.getClassLoader());
        southWest = src.readParcelable(Location.class.getClassLoader());
    }
}
