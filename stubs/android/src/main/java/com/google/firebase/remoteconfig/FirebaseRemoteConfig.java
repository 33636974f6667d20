/*
 * Stand-in for Firebase Remote Config, which no registry serves. Defaults come from the app's XML
 * resource (<defaultsMap><entry><key/><value/></entry></defaultsMap>); fetchAndActivate reads the
 * "remote" values from the properties file that the system property dust.remoteconfig names
 * (the stand-in for the Remote Config server on this machine). Values follow Remote Config's
 * rules: a missing key gives "", 0, 0.0 or false.
 */
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * Every fetchAndActivate rereads the file, with none of Firebase's fetch throttling or caching,
 * and typed getters differ from Firebase where an active value does not parse.
 */
public class FirebaseRemoteConfig {

    public static final String REMOTE_VALUES_PROPERTY = "dust.remoteconfig";

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = currentApplication().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Reads the remote values and makes them active; the result tells whether any changed. */
    public synchronized Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(REMOTE_VALUES_PROPERTY);
        if (path == null) {
            return Tasks.forException(new IOException("No Remote Config source: set " + REMOTE_VALUES_PROPERTY));
        }
        Properties remote = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            remote.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        Map<String, String> fetched = new HashMap<>();
        for (String name : remote.stringPropertyNames()) {
            fetched.put(name, remote.getProperty(name));
        }
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    /**
     * An active value that is no number gives 0 here, where Firebase tries the default before
     * falling back to 0.
     */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * A non-boolean active value gives false here; Firebase would try the default first.
     */
    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key).trim()).matches();
    }

    private static Application currentApplication() throws ReflectiveOperationException {
        return (Application) Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
    }
}
