/*
 * Reads and writes key-value settings across two private SharedPreferences files. Almost every
 * method works on the "AppPreferences" file. Writes to it go through one Editor created in the
 * constructor and are committed right after each change. getString and putString2 use the second
 * file instead, with a fresh editor on each write. Because of this split, contains,
 * getStringOrNull and remove never see keys written by putString2.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
public final class PreferenceStore {
    private final SharedPreferences preferences;
    private final SharedPreferences secretPreferences;
    /**
     * One editor is shared by every write to the main file, and each write commits at once. Commit
     * writes synchronously on the calling thread, so writes are not batched.
     */
    private final SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE, and the same mode is used for the second file below.
        SharedPreferences sharedPreferences = context.getSharedPreferences("AppPreferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.preferences = sharedPreferences;
        this.secretPreferences = context.getSharedPreferences("dust.e2ee.android.preferences", 0);
        SharedPreferences.Editor prefsEditor = this.preferences.edit();
        Intrinsics.checkNotNullExpressionValue(prefsEditor, "edit(...)");
        this.editor = prefsEditor;
    }

    /**
     * Checks only the main file, so it returns false for a key stored only through putString2.
     */
    public final boolean contains(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.preferences.contains(key);
    }

    public final String getString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Reads from the second file and returns null when the key is absent; getStringOrNull
        // reads the same key name from the main file.
        return this.secretPreferences.getString(key, null);
    }

    public final void putString2(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // Uses a new editor rather than the shared one, because the shared one is bound to the
        // main file.
        this.secretPreferences.edit().putString(key, value).commit();
    }

    public final boolean getBoolean(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A missing key reads as false here, as 0 in getInt and as 0L in getLong, so these methods
        // cannot tell a stored default from an absent key.
        return this.preferences.getBoolean(key, false);
    }

    public final boolean getBooleanOr(String key, boolean defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.preferences.getBoolean(key, defaultValue);
    }

    public final int getInt(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.preferences.getInt(key, 0);
    }

    public final long getLong(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.preferences.getLong(key, 0L);
    }

    public final String getStringOrNull(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.preferences.getString(key, null);
    }

    public final Set<String> getStringSet(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Returns null when the key is absent rather than an empty set.
        return this.preferences.getStringSet(key, null);
    }

    public final void remove(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.editor.remove(key);
        this.editor.commit();
    }

    public final void putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public final void putLong(String key, long value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.editor.putLong(key, value);
        this.editor.commit();
    }

    public final void putStringValue(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.editor.putString(key, value);
        this.editor.commit();
    }

    /**
     * The raw Set parameter is handed straight to putStringSet, so its elements must be Strings.
     */
    public final void putStringSet(String key, Set value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.editor.putStringSet(key, value);
        this.editor.commit();
    }

    public final void putBoolean(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }
}
