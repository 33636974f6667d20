/*
 * Supplies AppRatingHelperAdapter objects to Dagger, passing the DustAndroidApp from the held
 * provider into the adapter's constructor on every get call.
 */
package dust.app;

import com.fenmetro.dust.dustcore.components.DustAndroidApp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRatingHelperAdapter_Factory implements Factory<AppRatingHelperAdapter> {
  private final Provider<DustAndroidApp> dustAndroidAppProvider;

  public AppRatingHelperAdapter_Factory(Provider<DustAndroidApp> dustAndroidAppProvider) {
    this.dustAndroidAppProvider = dustAndroidAppProvider;
  }

  @Override
  public AppRatingHelperAdapter get() {
    // The provider is queried per call and no result is cached, so each get yields a distinct
    // adapter.
    return newInstance(dustAndroidAppProvider.get());
  }

  public static AppRatingHelperAdapter_Factory create(
      Provider<DustAndroidApp> dustAndroidAppProvider) {
    return new AppRatingHelperAdapter_Factory(dustAndroidAppProvider);
  }

  public static AppRatingHelperAdapter newInstance(DustAndroidApp dustAndroidApp) {
    return new AppRatingHelperAdapter(dustAndroidApp);
  }
}
