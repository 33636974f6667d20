/*
 * One place entry from a location query, implementing SimpleLocationInfo so callers can treat it
 * as just a name, an address and a location. The JSON constructor reads flat values with opt
 * calls, nests Geometry and OpeningHours objects, and fills the event, photo and alt-id lists
 * through Helper.parseArray; a null object gives empty strings, zeros, empty lists and empty
 * nested objects instead. writeToParcel and the private Parcel constructor handle the sixteen
 * fields in one shared order.
 */
package com.fenmetro.cyberdust.locationmodule.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Result implements Parcelable, SimpleLocationInfo {

    private final List<Event> events;

    private final String icon;

    private final String resultId;

    private final Geometry geometry;

    private final String name;

    private final OpeningHours openingHours;

    private final List<Photo> photos;

    private final String placeId;

    private final String scope;

    private final List<AltId> altIds;

    private final int priceLevel;
    private final float rating;

    private final String reference;

    private final List<String> types;

    private final String vicinity;

    private final String formattedAddress;

    public Result(JSONObject json) throws JSONException {
        if (json != null) {
            // Event and AltId must each offer a public constructor taking a JSONObject, since
            // Helper.parseArray builds list elements by reflection.
            events = Helper.parseArray(json.optJSONArray("events"), Event.class);
            icon = json.optString("icon");
            resultId = json.optString("id");
            // A missing "geometry" still yields a Geometry whose Location and Viewport hold 0, 0
            // coordinates, so getLocation never meets a null geometry from this constructor.
            geometry = new Geometry(json.optJSONObject("geometry"));
            name = json.optString("name");
            openingHours = new OpeningHours(json.optJSONObject("opening_hours"));
            photos = Helper.parseArray(json.optJSONArray("photos"), Photo.class);
            placeId = json.optString("place_id");
            scope = json.optString("scope");
            altIds = Helper.parseArray(json.optJSONArray("alt_ids"), AltId.class);
            // optInt gives 0 when "price_level" is absent, the same value as the null-object case.
            priceLevel = json.optInt("price_level");
            // optDouble gives NaN for a missing "rating", and the cast keeps it NaN, whereas a
            // null object gives 0.
            rating = (float) json.optDouble("rating");
            reference = json.optString("reference");
            types = Helper.parseStringList(json.optJSONArray("types"));
            vicinity = json.optString("vicinity");
            formattedAddress = json.optString("formatted_address");
        } else {
            events = Helper.parseArray(null, Event.class);
            icon = "";
            resultId = "";
            geometry = new Geometry(null);
            name = "";
            openingHours = new OpeningHours(null);
            photos = Helper.parseArray(null, Photo.class);
            placeId = "";
            scope = "";
            altIds = Helper.parseArray(null, AltId.class);
            priceLevel = 0;
            rating = 0;
            reference = "";
            types = Helper.parseStringList(null);
            vicinity = "";
            formattedAddress = "";
        }
    }

    public List<Event> getEvents() {
        return events;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return resultId;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    @Override
    public String getName() {
        return name;
    }

    public OpeningHours getOpeningHours() {
        return openingHours;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getScope() {
        return scope;
    }

    public List<AltId> getAltIds() {
        return altIds;
    }

    public int getPriceLevel() {
        return priceLevel;
    }

    public float getRating() {
        return rating;
    }

    public String getReference() {
        return reference;
    }

    public List<String> getTypes() {
        return types;
    }

    public String getVicinity() {
        return vicinity;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written in the order the Parcel constructor reads it; adding or moving a
        // field means changing both places together, or later values are read from the wrong
        // offsets.
        dest.writeParcelableArray(events.toArray(new Event[0]), flags);
        dest.writeString(icon);
        dest.writeString(resultId);
        dest.writeParcelable(geometry, flags);
        dest.writeString(name);
        dest.writeParcelable(openingHours, flags);
        dest.writeParcelableArray(photos.toArray(new Photo[0]), flags);
        dest.writeString(placeId);
        dest.writeString(scope);
        dest.writeParcelableArray(altIds.toArray(new AltId[0]), flags);
        dest.writeInt(priceLevel);
        dest.writeFloat(rating);
        dest.writeString(reference);
        dest.writeStringList(types);
        dest.writeString(vicinity);
        dest.writeString(formattedAddress);
    }

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        public Result createFromParcel(Parcel source) {
            return new Result(source);
        }

        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    /**
     * Restores fields in the exact order written by writeToParcel; nested objects and arrays are
     * loaded with the class loader of their own type.
     */
    private Result(Parcel src) {
        events = Helper.readArray(src, Event.class);
        icon = src.readString();
        resultId = src.readString();
        geometry = src.readParcelable(Geometry.class.getClassLoader());
        name = src.readString();
        openingHours = src.readParcelable(OpeningHours.class.getClassLoader());
        photos = Helper.readArray(src, Photo.class);
        placeId = src.readString();
        scope = src.readString();
        altIds = Helper.readArray(src, AltId.class);
        priceLevel = src.readInt();
        rating = src.readFloat();
        reference = src.readString();
        types = Helper.readStringList(src);
        vicinity = src.readString();
        formattedAddress = src.readString();
    }

    /**
     * Prefers the full formatted address and falls back to the vicinity when it is null or empty;
     * for example, a formattedAddress of "" with a vicinity of "Main St" returns "Main St".
     */
    @Override
    public String getAddress() {
        if (!TextUtils.isEmpty(formattedAddress)) {
            return formattedAddress;
        }
        return vicinity;
    }

    /**
     * Delegates to the geometry, so it returns the point taken from "geometry.location" in the
     * JSON.
     */
    @Override
    public Location getLocation() {
        return geometry.getLocation();
    }
}
