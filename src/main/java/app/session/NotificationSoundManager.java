/*
 * Thin accessor for the notification sound kept in AppSettings.
 */
package app.session;

import app.analytics.AppSettings;

import com.fenmetro.dust.model.NotificationSound;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSoundManager {
    private AppSettings preferences;

    public NotificationSoundManager(AppSettings sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        preferences = sharedPreferences;
    }

    public final NotificationSound getSound() {
        return preferences.getNotificationSound();
    }

    /**
     * Reads the stored sound and writes the same value back through setNotificationSound, which
     * repeats whatever that setter does without changing the value.
     */
    public final void reapplySound() {
        setSound(getSound());
    }

    public final void setSound(NotificationSound sound) {
        Intrinsics.checkNotNullParameter(sound, "sound");
        preferences.setNotificationSound(sound);
    }
}
