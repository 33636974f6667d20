package account;

import android.text.TextUtils;

import app.analytics.AppSettings;

/**
 * Keeps the last Firebase ID token and when it was obtained; a token older than 30 minutes, or
 * none, counts as expired and is fetched again.
 */
public final class SessionTimeout {
    private static final long TOKEN_LIFETIME = 30 * 60000L;

    private final AppSettings settings;

    public SessionTimeout(AppSettings settings) {
        this.settings = settings;
    }

    public synchronized String getStoredToken() {
        return settings.getToken();
    }

    /**
     * An empty token is ignored, so the previous token and its time are kept.
     */
    public synchronized void recordSession(String token) {
        if (!TextUtils.isEmpty(token)) {
            settings.setUserId(token);
            settings.setSnoozeTime(System.currentTimeMillis());
        }
    }

    public synchronized void clearSession() {
        settings.clearSession();
    }

    public synchronized boolean isExpired() {
        long age = System.currentTimeMillis() - settings.getSnoozeTime();
        return TextUtils.isEmpty(getStoredToken()) || age > TOKEN_LIFETIME;
    }
}
