package com.fenmetro.cyberdust.locationmodule.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The container for the geometry of the location, which is specified as a JSON object in the location
 * results, may be used as a parcelable if it is required to send and receive it. This class contains
 * the Location and the Viewport object which holds the location values.
 */
public class Geometry implements Parcelable {

    private final Location location;

    private final Viewport viewport;

    /**
     * Builds from the "geometry" JSON object. A null object, or a missing "location" or "viewport"
     * key, still yields non-null children holding default coordinates, so both getters never
     * return null after JSON parsing.
     */
    public Geometry(JSONObject geoObject) throws JSONException {
        if (geoObject != null) {
            location = new Location(geoObject.optJSONObject("location"));
            viewport = new Viewport(geoObject.optJSONObject("viewport"));
        } else {
            location = new Location(null);
            viewport = new Viewport(null);
        }
    }

    public Location getLocation() {
        return location;
    }

    public Viewport getViewport() {
        return viewport;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor reads these two in the same order; keep both sides in step.
        dest.writeParcelable(location, flags);
        dest.writeParcelable(viewport, flags);
    }

    public static final Creator<Geometry> CREATOR = new Creator<Geometry>() {
        public Geometry createFromParcel(Parcel source) {
            return new Geometry(source);
        }

        public Geometry[] newArray(int size) {
            return new Geometry[size];
        }
    };

    private Geometry(Parcel src) {
        location = src.readParcelable(Location.class.getClassLoader());
        viewport = src.readParcelable(Viewport.class.getClassLoader());
    }
}
