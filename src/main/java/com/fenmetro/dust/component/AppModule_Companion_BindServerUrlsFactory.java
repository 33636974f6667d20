/*
 * Wraps AppModule.Companion.bindServerUrls as a Dagger Factory for DustApiPort. get() asks
 * providerProvider for a DustApiProvider on every call and passes it through the static
 * bindServerUrls helper.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.network.DustApiProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_BindServerUrlsFactory implements Factory<DustApiPort> {
  private final Provider<DustApiProvider> providerProvider;

  public AppModule_Companion_BindServerUrlsFactory(Provider<DustApiProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public DustApiPort get() {
    return bindServerUrls(providerProvider.get());
  }

  public static AppModule_Companion_BindServerUrlsFactory create(
      Provider<DustApiProvider> providerProvider) {
    return new AppModule_Companion_BindServerUrlsFactory(providerProvider);
  }

  /**
   * Static form lets the component call the module method directly without building a factory
   * object.
   */
  public static DustApiPort bindServerUrls(DustApiProvider provider) {
    // Null from the companion method is turned into an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.bindServerUrls(provider));
  }
}
