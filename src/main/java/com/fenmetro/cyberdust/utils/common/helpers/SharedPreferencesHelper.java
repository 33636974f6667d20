package com.fenmetro.cyberdust.utils.common.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton over the app's private preferences. init must run once with the application context
 * before any other member is used.
 */
public class SharedPreferencesHelper {

    private static final String PREFERENCES_NAME = "CyberDustPreferences";

    private static final SharedPreferencesHelper instance = new SharedPreferencesHelper();

    private SharedPreferences preferences;

    private SharedPreferencesHelper() {
    }

    public static SharedPreferencesHelper getInstance() {
        return instance;
    }

    public void init(Context applicationContext) {
        preferences = applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Returns null for a key that was never set.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Returns false for a key that was never set.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setPreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setPreference(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public boolean isPreferenceSet(String key) {
        return preferences.contains(key);
    }
}
