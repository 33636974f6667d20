/*
 * Declares the app's settings contract: a session token and user id, the theme, notification sound
 * and snooze time, and boolean switches for auto-lock, notifications, privacy mode, read receipts,
 * sound and vibration. Only the method signatures are given here, so how values are stored and
 * what clearSession resets depend on the implementation.
 */
package app.analytics;

import com.fenmetro.dust.model.NotificationSound;
import com.fenmetro.dust.model.Theme;

public interface AppSettings {
    void clearSession();

    NotificationSound getNotificationSound();

    long getSnoozeTime();

    String getToken();

    Theme getTheme();

    boolean isAutoLockEnabled();

    boolean isNotificationsEnabled();

    boolean isPrivacyModeEnabled();

    boolean isReadReceiptsEnabled();

    boolean isSoundEnabled();

    boolean isVibrationEnabled();

    void setAutoLockEnabled(boolean enabled);

    void setNotificationSound(NotificationSound notificationSound);

    void setNotificationsEnabled(boolean enabled);

    /**
     * Sets the value that isReadReceiptsEnabled reads back, although this setter's name has no
     * Enabled suffix.
     */
    void setReadReceipts(boolean enabled);

    void setSnoozeTime(long snoozeTime);

    void setSoundEnabled(boolean enabled);

    void setTheme(Theme theme);

    void setToken(String token);

    void setUserId(String userId);

    void setVibrationEnabled(boolean enabled);
}
