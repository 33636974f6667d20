/*
 * Wraps one private SharedPreferences file, "AppPreferences", with typed setters and getters. All
 * setters share one editor created at construction and commit synchronously after each put.
 * Getters read straight from the preferences and return null for a missing string or set, and 0,
 * 0f or false for a missing number or boolean. Byte arrays are stored as Base64 text.
 */
package dust.domain

import android.content.Context
import android.util.Base64

import javax.inject.Inject

class SharedPreferenceHelper @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
    /**
     * One editor is reused for every write; each commit flushes everything put through it since
     * the previous commit.
     */
    private val editor = preferences.edit()

    fun setPreference(key: String, value: String?) {
        editor.putString(key, value)
        // commit writes synchronously, and its result is ignored here; only the ByteArray overload
        // returns it.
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

    fun setPreference(key: String, value: ByteArray): Boolean {
        // The bytes are stored as Base64 text, which getBytes decodes back to the same bytes.
        editor.putString(key, Base64.encodeToString(value, Base64.NO_WRAP))
        // Returning commit's result lets the caller tell whether the write reached persistent
        // storage.
        return editor.commit()
    }

    fun remove(key: String) {
        editor.remove(key)
        editor.commit()
    }

    fun removeAll() {
        // This clears every key in the file, not only keys written through this class.
        editor.clear()
        editor.commit()
    }

    fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    fun getStringSet(key: String): Set<String>? {
        return preferences.getStringSet(key, null)
    }

    fun getBytes(key: String): ByteArray {
        // A missing key reads as an empty string, which decodes to an empty array rather than
        // null.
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

    /**
     * Lets the caller choose the default for a missing key instead of false.
     */
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    /**
     * As an operator, this lets callers write key in helper.
     */
    operator fun contains(key: String): Boolean {
        return preferences.contains(key)
    }
}
