package app.main;

import com.fenmetro.dust.component.DustAndroidApp;

import app.injection.Factory;

import provider.DependencyProvider;

/**
 * Creates a new AppNavigationHelper on each get(). The provider must yield a DustAndroidApp or the
 * cast fails.
 */
public final class AppNavigationHelperFactory implements Factory<AppNavigationHelper> {
    private final DependencyProvider appProvider;

    public AppNavigationHelperFactory(DependencyProvider dependencyProvider) {
        this.appProvider = dependencyProvider;
    }

    @Override
    public AppNavigationHelper get() {
        return provide((DustAndroidApp) this.appProvider.get());
    }

    public static AppNavigationHelperFactory create(DependencyProvider dependencyProvider) {
        return new AppNavigationHelperFactory(dependencyProvider);
    }

    /**
     * Static path for callers that already hold the app.
     */
    public static AppNavigationHelper provide(DustAndroidApp dustAndroidApp) {
        return new AppNavigationHelper(dustAndroidApp);
    }
}
