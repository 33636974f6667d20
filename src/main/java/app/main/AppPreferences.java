/*
 * Implements AppSettings on top of a PreferenceStore, keeping every value under a fixed string
 * key. Booleans, longs and strings go straight through the store. Theme and notification sound are
 * saved as enum constant names and parsed back, with a default object when parsing fails. One
 * getter reads runtime permission state through PermissionHelper and the context instead of the
 * store. The context is used only for that check.
 */
package app.main;

import android.content.Context;

import com.fenmetro.dust.model.NotificationSound;
import com.fenmetro.dust.model.Theme;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.analytics.AppSettings;
import app.analytics.PermissionHelper;
import app.analytics.PreferenceStore;

public final class AppPreferences implements AppSettings {
    public static final Companion companion = new Companion(null);
    private final Context context;
    private final PreferenceStore preferences;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public AppPreferences(PreferenceStore preferenceStore, Context context) {
        Intrinsics.checkNotNullParameter(preferenceStore, "sharedPreferenceHelper");
        Intrinsics.checkNotNullParameter(context, "context");
        this.preferences = preferenceStore;
        this.context = context;
    }

    @Override
    public String getToken() {
        return this.preferences.getStringOrNull("lastToken");
    }

    @Override
    public boolean isSoundEnabled() {
        return this.preferences.getBoolean("DENIED_CONTACT_PERMISSION_FIRST_TIME");
    }

    @Override
    public boolean isVibrationEnabled() {
        return this.preferences.getBoolean("HAS_COMPLETED_CONTACT_UPLOAD");
    }

    @Override
    public void setVibrationEnabled(boolean z) {
        this.preferences.putBoolean("DENIED_CONTACT_PERMISSION_FIRST_TIME", z);
    }

    @Override
    public void setSoundEnabled(boolean z) {
        this.preferences.putBoolean("MUTED_NOTIFICATIONS", z);
    }

    @Override
    public void setSnoozeTime(long j) {
        // Shares the lastRefresh key with getSnoozeTime, so a value written here is what that
        // getter reads back.
        this.preferences.putLong("lastRefresh", j);
    }

    @Override
    public boolean isNotificationsEnabled() {
        return this.preferences.getBoolean("HAS_SYNCED_CONTACTS");
    }

    @Override
    public boolean isPrivacyModeEnabled() {
        return this.preferences.getBoolean("MUTED_NOTIFICATIONS");
    }

    @Override
    public void setUserId(String str) {
        // Writes the same lastToken key that getToken reads and clearSession removes.
        this.preferences.putStringValue("lastToken", str);
    }

    @Override
    public void setTheme(Theme theme) {
        Intrinsics.checkNotNullParameter(theme, "theme");
        // Stores the theme as two entries: the Type constant's name and the dark flag. getTheme
        // parses the name with valueOf, so renaming a Theme.Type constant makes saved themes
        // unreadable and they fall back to the default.
        this.preferences.putStringValue("CURRENT_THEME", theme.getType().name());
        this.preferences.putBoolean("DARK_MODE", theme.getDarkMode());
    }

    @Override
    public void setNotificationsEnabled(boolean z) {
        this.preferences.putBoolean("HAS_SEEN_VIDEO", z);
    }

    @Override
    public boolean isAutoLockEnabled() {
        return this.preferences.getBoolean("HAS_SEEN_VIDEO");
    }

    @Override
    public void setAutoLockEnabled(boolean z) {
        this.preferences.putBoolean("HAS_COMPLETED_CONTACT_UPLOAD", z);
    }

    @Override
    public void setNotificationSound(NotificationSound notificationSound) {
        Intrinsics.checkNotNullParameter(notificationSound, "sound");
        // Saved as the enum constant name, which getNotificationSound parses back with valueOf.
        this.preferences.putStringValue("NOTIFICATION_SOUND", notificationSound.getType().name());
    }

    @Override
    public boolean isReadReceiptsEnabled() {
        return PermissionHelper.INSTANCE.hasPermission(this.context, "android.permission.READ_CONTACTS");
    }

    @Override
    public void setReadReceipts(boolean z) {
        this.preferences.putBoolean("HAS_SYNCED_CONTACTS", z);
    }

    @Override
    public long getSnoozeTime() {
        return this.preferences.getLong("lastRefresh");
    }

    @Override
    public void clearSession() {
        this.preferences.remove("lastToken");
    }

    @Override
    public Theme getTheme() {
        // Any failure falls back to new Theme(). A missing key makes checkNotNull throw, and a
        // stored name such as "FOO" that matches no Theme.Type constant makes valueOf throw
        // IllegalArgumentException. Either exception lands in the catch.
        try {
            PreferenceStore preferenceStore = this.preferences;
            String stringOrNull = preferenceStore.getStringOrNull("CURRENT_THEME");
            Intrinsics.checkNotNull(stringOrNull);
            // true is passed as the fallback argument for DARK_MODE, so a theme saved without that
            // flag is rebuilt with it set.
            return new Theme(Theme.Type.valueOf(stringOrNull), preferenceStore.getBooleanOr("DARK_MODE", true));
        } catch (Exception unused) {
            return new Theme();
        }
    }

    @Override
    public NotificationSound getNotificationSound() {
        // Same recovery as getTheme: a missing or unrecognised sound name yields new
        // NotificationSound().
        try {
            PreferenceStore preferenceStore = this.preferences;
            String stringOrNull = preferenceStore.getStringOrNull("NOTIFICATION_SOUND");
            Intrinsics.checkNotNull(stringOrNull);
            return new NotificationSound(NotificationSound.Type.valueOf(stringOrNull));
        } catch (Exception unused) {
            return new NotificationSound();
        }
    }

    @Override
    public void setToken(String token) {
        this.preferences.putStringValue("LAST_SCREEN", token);
    }
}
