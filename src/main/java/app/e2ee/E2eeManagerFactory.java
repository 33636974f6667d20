package app.e2ee;

import com.fenmetro.dust.network.KeyBundleApiPort;

import app.injection.Factory;
import app.main.RemoteConfig;
import app.security.SecureBundleStore;
import app.analytics.PreferenceStore;

import rc.a_2;

public final class E2eeManagerFactory implements Factory {
    private final a_2 apiPortProvider;
    private final a_2 storageProvider;
    private final a_2 remoteConfigProvider;
    private final a_2 prefsProvider;

    public E2eeManagerFactory(
            a_2 apiPortProvider,
            a_2 storageProvider,
            a_2 remoteConfigProvider,
            a_2 prefsProvider
    ) {
        this.apiPortProvider = apiPortProvider;
        this.storageProvider = storageProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.prefsProvider = prefsProvider;
    }

    public static E2eeManagerFactory create(
            a_2 apiPortProvider,
            a_2 storageProvider,
            a_2 remoteConfigProvider,
            a_2 prefsProvider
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
        return newManager(
                (KeyBundleApiPort) apiPortProvider.get(),
                (SecureBundleStore) storageProvider.get(),
                (RemoteConfig) remoteConfigProvider.get(),
                (PreferenceStore) prefsProvider.get()
        );
    }
}
