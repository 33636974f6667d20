/*
 * Dagger factory that creates a new NotificationSoundManager on every get, using the AppSettings
 * its provider returns.
 */
package app.session;

import app.analytics.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationSoundManagerFactory implements Factory<NotificationSoundManager> {
    private final Provider provider;

    public NotificationSoundManagerFactory(Provider provider) {
        this.provider = provider;
    }

    public static NotificationSoundManagerFactory create(Provider provider) {
        return new NotificationSoundManagerFactory(provider);
    }

    @Override
    public NotificationSoundManager get() {
        // The provider is raw, so the cast is only checked at runtime, and a null from the
        // provider fails the manager's non-null check.
        return newInstance((AppSettings) provider.get());
    }

    public static NotificationSoundManager newInstance(AppSettings sharedPreferences) {
        return new NotificationSoundManager(sharedPreferences);
    }
}
