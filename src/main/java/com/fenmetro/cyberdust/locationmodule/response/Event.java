/*
 * One event at a place, read from a JSON object and carried between components as a Parcelable.
 * Every field is final and set once, either from JSON or from a Parcel.
 */
package com.fenmetro.cyberdust.locationmodule.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event at a place, as listed in a Places result ("events").
 */
public class Event implements Parcelable {

    private final String eventId;

    /**
     * Read with optLong, which gives 0 when the key is missing or cannot be read as a number.
     */
    private final long startTime;

    private final String summary;

    private final String url;

    /**
     * Null JSON yields empty strings and a zero start time, so no field is null after parsing.
     */
    public Event(JSONObject json) throws JSONException {
        if (json != null) {
            // For a missing key, optString gives an empty string instead of throwing.
            eventId = json.optString("event_id");
            startTime = json.optLong("start_time");
            summary = json.optString("summary");
            url = json.optString("url");
        } else {
            eventId = "";
            startTime = 0;
            summary = "";
            url = "";
        }
    }

    public String getEventId() {
        return eventId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the parcel constructor.
        dest.writeString(eventId);
        // This must stay a long on both sides: it pairs with readLong at the same position, and a
        // type mismatch would shift every field read after it.
        dest.writeLong(startTime);
        dest.writeString(summary);
        dest.writeString(url);
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    /**
     * Fields are read in the order writeToParcel writes them: id, start time, summary, url.
     */
    private Event(Parcel src) {
        eventId = src.readString();
        startTime = src.readLong();
        summary = src.readString();
        url = src.readString();
    }
}
