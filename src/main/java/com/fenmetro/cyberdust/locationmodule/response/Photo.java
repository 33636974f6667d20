/*
 * Holds one photo entry, with its pixel size, a reference string and a list of HTML attribution
 * strings, parsed from JSON or restored from a Parcel.
 */
package com.fenmetro.cyberdust.locationmodule.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo implements Parcelable {

    private final int height;

    private final int width;

    private final String photoReference;

    private final List<String> htmlAttributions;

    public Photo(JSONObject json) throws JSONException {
        if (json != null) {
            // A missing "width" or "height" gives 0, and a missing "photo_reference" gives an
            // empty string through optString.
            width = json.optInt("width");
            height = json.optInt("height");
            photoReference = json.optString("photo_reference");
            // Helper.parseStringList turns a missing array into an empty read-only list, so
            // htmlAttributions is never null here.
            htmlAttributions = Helper.parseStringList(json.optJSONArray("html_attributions"));
        } else {
            width = 0;
            height = 0;
            photoReference = "";
            htmlAttributions = Helper.parseStringList(null);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Width goes out before height; the Parcel constructor reads in this same order, which
        // differs from the order the fields are declared in.
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(photoReference);
        dest.writeStringList(htmlAttributions);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    private Photo(Parcel src) {
        width = src.readInt();
        height = src.readInt();
        photoReference = src.readString();
        htmlAttributions = Helper.readStringList(src);
    }
}
