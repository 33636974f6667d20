/*
 * Dagger factory that builds a new E2eeManager from four providers on each get; the static
 * newManager performs the construction and can also be called directly.
 */
package app.e2ee;

import com.fenmetro.dust.network.KeyBundleApiPort;

import dagger.internal.Factory;
import app.main.RemoteConfig;
import app.security.SecureBundleStore;
import app.analytics.PreferenceStore;

import javax.inject.Provider;

public final class E2eeManagerFactory implements Factory {
    /**
     * The Providers are raw, so get casts each result to its constructor parameter type; a
     * provider of the wrong type fails there with ClassCastException.
     */
    private final Provider apiPortProvider;
    private final Provider storageProvider;
    private final Provider remoteConfigProvider;
    private final Provider prefsProvider;

    public E2eeManagerFactory(
            Provider apiPortProvider,
            Provider storageProvider,
            Provider remoteConfigProvider,
            Provider prefsProvider
    ) {
        this.apiPortProvider = apiPortProvider;
        this.storageProvider = storageProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.prefsProvider = prefsProvider;
    }

    public static E2eeManagerFactory create(
            Provider apiPortProvider,
            Provider storageProvider,
            Provider remoteConfigProvider,
            Provider prefsProvider
    ) {
        return new E2eeManagerFactory(apiPortProvider, storageProvider, remoteConfigProvider, prefsProvider);
    }

    public static E2eeManager newManager(
            KeyBundleApiPort apiPort,
            SecureBundleStore storage,
            RemoteConfig remoteConfig,
            PreferenceStore prefs
    ) {
        return new E2eeManager(apiPort, storage, remoteConfig, prefs);
    }

    @Override
    public E2eeManager get() {
        // Each call queries every provider again and returns a separate manager with its own
        // in-memory bundle and initializing flag.
        return newManager(
                (KeyBundleApiPort) apiPortProvider.get(),
                (SecureBundleStore) storageProvider.get(),
                (RemoteConfig) remoteConfigProvider.get(),
                (PreferenceStore) prefsProvider.get()
        );
    }
}
