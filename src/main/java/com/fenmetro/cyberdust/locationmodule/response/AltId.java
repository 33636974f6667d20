package com.fenmetro.cyberdust.locationmodule.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Another id of a place and the scope it is valid in, as listed in a Places result ("alt_ids").
 */
public class AltId implements Parcelable {

    private final String placeId;

    private final String scope;

    /**
     * Null JSON yields empty strings, so no field is null after parsing.
     */
    public AltId(JSONObject json) throws JSONException {
        if (json != null) {
            placeId = json.optString("place_id");
            scope = json.optString("scope");
        } else {
            placeId = "";
            scope = "";
        }
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getScope() {
        return scope;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the parcel constructor.
        dest.writeString(placeId);
        dest.writeString(scope);
    }

    public static final Creator<AltId> CREATOR = new Creator<AltId>() {
        public AltId createFromParcel(Parcel source) {
            return new AltId(source);
        }

        public AltId[] newArray(int size) {
            return new AltId[size];
        }
    };

    private AltId(Parcel src) {
        placeId = src.readString();
        scope = src.readString();
    }
}
