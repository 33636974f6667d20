/*
 * Static helpers turn JSON arrays and Parcel data into the read-only lists held by the response
 * classes; each JSON parser has a Parcel reader to match, and callers must read at the same point
 * where their own writeToParcel wrote.
 */
package com.fenmetro.cyberdust.locationmodule.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Helper {

    private Helper() {
    }

    /**
     * A null array yields an empty list, so callers never hold null; each element is read with
     * optString, which turns non-string values into text.
     */
    public static List<String> parseStringList(JSONArray arr) throws JSONException {
        if (arr == null) {
            return Collections.unmodifiableList(new ArrayList<String>(0));
        }
        final int len = arr.length();
        final ArrayList<String> alt = new ArrayList<String>(len);

        for (int i = 0; i < len; i++) {
            alt.add(arr.optString(i));
        }

        return Collections.unmodifiableList(alt);
    }

    /**
     * Fills a fresh list from the Parcel at its current position, so it must be called exactly
     * where the matching writeStringList put the data.
     */
    public static List<String> readStringList(Parcel src) {
        final ArrayList<String> alt = new ArrayList<String>();
        src.readStringList(alt);

        return Collections.unmodifiableList(alt);
    }

    /**
     * Reads an array written by writeParcelableArray, using the element class's loader, and copies
     * it into a read-only list.
     */
    public static <T extends Parcelable> List<T> readArray(Parcel src, Class<T> clazz) {
        @SuppressWarnings("unchecked")
        final T[] arr = (T[]) src.readParcelableArray(clazz.getClassLoader());
        final ArrayList<T> result = new ArrayList<T>();
        for (T o : arr) {
            result.add(o);
        }

        return Collections.unmodifiableList(result);
    }

    /**
     * Builds each element by reflection, so the class must have a public constructor taking one
     * JSONObject; null or empty input gives an empty list.
     */
    public static <T> List<T> parseArray(JSONArray array, Class<T> clazz) throws JSONException {
        if (array == null || array.length() == 0) {
            return Collections.unmodifiableList(new ArrayList<T>(0));
        }
        final ArrayList<T> results = new ArrayList<T>();
        try {
            for (int i = 0; i < array.length(); i++) {
                final T t = clazz.getConstructor(JSONObject.class).newInstance(array.optJSONObject(i));
                results.add(t);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return Collections.unmodifiableList(results);
    }
}
