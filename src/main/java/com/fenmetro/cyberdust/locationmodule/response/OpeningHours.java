/*
 * Carries a single open-now flag from a JSON object and passes it through a Parcel as one byte.
 */
package com.fenmetro.cyberdust.locationmodule.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class OpeningHours implements Parcelable {

    private final boolean openNow;

    public OpeningHours(JSONObject json) throws JSONException {
        if (json != null) {
            // optBoolean gives false when "open_now" is absent, matching the null-object case.
            openNow = json.optBoolean("open_now");
        } else {
            openNow = false;
        }
    }

    public boolean isOpenNow() {
        return openNow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes true as 1 and false as 0; the Parcel constructor treats only 1 as true, so any
        // other byte reads back as false.
        dest.writeByte(openNow ? (byte) 1 : (byte) 0);
    }

    public static final Creator<OpeningHours> CREATOR = new Creator<OpeningHours>() {
        public OpeningHours createFromParcel(Parcel source) {
            return new OpeningHours(source);
        }

        public OpeningHours[] newArray(int size) {
            return new OpeningHours[size];
        }
    };

    private OpeningHours(Parcel src) {
        openNow = src.readByte() == 1 ? true : false;
    }
}
