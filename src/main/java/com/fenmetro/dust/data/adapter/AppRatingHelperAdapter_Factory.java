/*
 * Creates AppRatingHelperAdapter through constructor injection, passing it the DustAndroidApp that
 * one stored provider supplies. get() resolves the provider on every call and builds a new adapter
 * each time.
 */
package com.fenmetro.dust.data.adapter;

import com.fenmetro.dust.component.DustAndroidApp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRatingHelperAdapter_Factory implements Factory<AppRatingHelperAdapter> {
  private final Provider<DustAndroidApp> dustAndroidAppProvider;

  public AppRatingHelperAdapter_Factory(Provider<DustAndroidApp> dustAndroidAppProvider) {
    this.dustAndroidAppProvider = dustAndroidAppProvider;
  }

  @Override
  public AppRatingHelperAdapter get() {
    // The provider is resolved here and not in the constructor, so the app object is fetched at
    // each creation.
    return newInstance(dustAndroidAppProvider.get());
  }

  public static AppRatingHelperAdapter_Factory create(
      Provider<DustAndroidApp> dustAndroidAppProvider) {
    return new AppRatingHelperAdapter_Factory(dustAndroidAppProvider);
  }

  /**
   * Lets callers that already hold the app object build the adapter without going through a
   * provider.
   */
  public static AppRatingHelperAdapter newInstance(DustAndroidApp dustAndroidApp) {
    return new AppRatingHelperAdapter(dustAndroidApp);
  }
}
