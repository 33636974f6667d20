/*
 * Top-level result of a location query, made of a status string, a list of Result objects,
 * attribution strings and a token for the next page. The JSON constructor fills the list through
 * Helper.parseArray, which builds each Result from its own JSON object, and the Parcel form writes
 * and reads the four values in one fixed order. getSimpleResults exposes the results only through
 * the SimpleLocationInfo view.
 */
package com.fenmetro.cyberdust.locationmodule.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Response implements Parcelable {

    private final String status;

    private final List<Result> results;

    private final List<String> htmlAttributions;

    private final String nextPageToken;

    public Response(JSONObject json) throws JSONException {
        if (json != null) {
            status = json.optString("status");
            // Each entry of "results" becomes a Result through its public JSONObject constructor;
            // a missing or empty array gives an empty list.
            results = Helper.parseArray(json.optJSONArray("results"), Result.class);
            htmlAttributions = Helper.parseStringList(json.optJSONArray("html_attributions"));
            nextPageToken = json.optString("next_page_token");
        } else {
            status = "";
            results = Helper.parseArray(null, Result.class);
            htmlAttributions = Helper.parseStringList(null);
            nextPageToken = "";
        }
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns a new, modifiable list on each call, so callers may change it without touching the
     * read-only results field.
     */
    public List<SimpleLocationInfo> getSimpleResults() {
        final List<SimpleLocationInfo> result = new ArrayList<SimpleLocationInfo>();
        for (final Result r : results) {
            result.add(r);
        }
        return result;
    }

    public List<String> getHtmlAttributions() {
        return htmlAttributions;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        // Written as a Result array and read back by Helper.readArray at the same position in the
        // Parcel constructor.
        dest.writeParcelableArray(results.toArray(new Result[0]), flags);
        dest.writeStringList(htmlAttributions);
        dest.writeString(nextPageToken);
    }

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        public Response createFromParcel(Parcel source) {
            return new Response(source);
        }

        public Response[] newArray(int size) {
            return new Response[size];
        }
    };

    private Response(Parcel src) {
        status = src.readString();
        results = Helper.readArray(src, Result.class);
        htmlAttributions = Helper.readStringList(src);
        nextPageToken = src.readString();
    }
}
