/*
 * Stores and reads app settings in two private SharedPreferences files: a general file, used
 * through one shared editor and typed getters, and a separate E2EE file with string-only helpers.
 * Each setter writes one value and commits it at once, so it returns only after the write reaches
 * disk. Byte arrays are kept as Base64 strings, and getters for missing keys return null, zero or
 * false.
 */
package com.fenmetro.dust.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import javax.inject.Inject

/**
 * Wrapper class of the SharedPreferences API
 */
class SharedPreferenceHelper @Inject constructor(context: Context) {
    /**
     * Main settings file; remove and removeAll only affect this file, never the E2EE one.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)

    // E2EE preferences, kept in their own file.
    private val e2eePrefs: SharedPreferences =
        context.getSharedPreferences("dust.e2ee.android.preferences", Context.MODE_PRIVATE)

    /**
     * One editor is reused by every setter, so each call's put is flushed by its own commit; a
     * null string passed to setPreference removes the key.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    fun setPreference(key: String, value: String?) {
        editor.putString(key, value)
        editor.commit()
    }

    fun setPreference(key: String, value: Set<String>) {
        editor.putStringSet(key, value)
        editor.commit()
    }

    fun setPreference(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun setPreference(key: String, value: Long) {
        editor.putLong(key, value)
        editor.commit()
    }

    fun setPreference(key: String, value: Float) {
        editor.putFloat(key, value)
        editor.commit()
    }

    fun setPreference(key: String, value: Int) {
        editor.putInt(key, value)
        editor.commit()
    }

    /**
     * Returns whether the commit succeeded; the bytes are stored as a Base64 string under the key.
     */
    fun setPreference(key: String, value: ByteArray):Boolean {
        // NO_WRAP keeps the stored text on one line; getBytes must decode with the same flag.
        editor.putString(key, Base64.encodeToString(value, Base64.NO_WRAP))
        return editor.commit()
    }

    fun remove(key: String) {
        editor.remove(key)
        editor.commit()
    }

    fun removeAll(){
        editor.clear().commit()
    }

    // Returns null if the key doesn't exist
    fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    fun getStringSet(key: String): Set<String>? {
        return preferences.getStringSet(key, null)
    }

    fun getBytes(key: String): ByteArray {
        // A missing key falls back to an empty string, so the non-null assertion does not fail.
        return Base64.decode(preferences.getString(key, "")!!, Base64.NO_WRAP)
    }

    fun getInt(key: String): Int {
        return preferences.getInt(key, 0)
    }

    fun getLong(key: String): Long {
        return preferences.getLong(key, 0)
    }

    fun getFloat(key: String): Float {
        return preferences.getFloat(key, 0f)
    }

    fun getBoolean(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    // E2EE-namespace helpers (synchronous).
    fun e2eePutString(key: String, value: String) {
        // Uses a fresh editor on the E2EE file rather than the shared one, and commits
        // synchronously.
        e2eePrefs.edit().putString(key, value).commit()
    }

    fun e2eeGetString(key: String): String? = e2eePrefs.getString(key, null)

    // Returns [true] if the shared preference exists,
    // returns [false] otherwise.
    fun contains(key: String) : Boolean {
        // Only checks the main file; E2EE keys are not seen here.
        return preferences.contains(key)
    }
}
