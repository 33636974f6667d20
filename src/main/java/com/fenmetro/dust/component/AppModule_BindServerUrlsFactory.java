/*
 * Adapts AppModule.bindServerUrls into a Dagger Factory for DustApiPort. Each get() pulls a
 * DustApiProvider from the injected Provider, hands it to the module method and returns what that
 * method gives back.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.network.DustApiProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_BindServerUrlsFactory implements Factory<DustApiPort> {
  private final Provider<DustApiProvider> providerProvider;

  public AppModule_BindServerUrlsFactory(Provider<DustApiProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public DustApiPort get() {
    return bindServerUrls(providerProvider.get());
  }

  public static AppModule_BindServerUrlsFactory create(
      Provider<DustApiProvider> providerProvider) {
    return new AppModule_BindServerUrlsFactory(providerProvider);
  }

  public static DustApiPort bindServerUrls(DustApiProvider provider) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing API binding
    // fails at injection time rather than later at use.
    return Preconditions.checkNotNullFromProvides(AppModule.bindServerUrls(provider));
  }
}
