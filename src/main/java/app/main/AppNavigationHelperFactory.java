/*
 * Dagger factory that builds a new AppNavigationHelper on each get call, using the app object from
 * its provider.
 */
package app.main;

import com.fenmetro.dust.component.DustAndroidApp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppNavigationHelperFactory implements Factory<AppNavigationHelper> {
    private final Provider appProvider;

    public AppNavigationHelperFactory(Provider dependencyProvider) {
        this.appProvider = dependencyProvider;
    }

    @Override
    public AppNavigationHelper get() {
        // The provider is raw, so a value that is not a DustAndroidApp fails here with
        // ClassCastException.
        return provide((DustAndroidApp) this.appProvider.get());
    }

    public static AppNavigationHelperFactory create(Provider dependencyProvider) {
        return new AppNavigationHelperFactory(dependencyProvider);
    }

    public static AppNavigationHelper provide(DustAndroidApp dustAndroidApp) {
        return new AppNavigationHelper(dustAndroidApp);
    }
}
