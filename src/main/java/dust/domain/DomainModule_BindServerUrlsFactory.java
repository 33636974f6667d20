/*
 * Dagger factory behind DomainModule.bindServerUrls. get resolves a DustApiProvider from the
 * stored provider and returns the DustApiPort that the module method extracts from it.
 */
package dust.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_BindServerUrlsFactory implements Factory<DustApiPort> {
  private final Provider<DustApiProvider> providerProvider;

  public DomainModule_BindServerUrlsFactory(Provider<DustApiProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public DustApiPort get() {
    return bindServerUrls(providerProvider.get());
  }

  public static DomainModule_BindServerUrlsFactory create(
      Provider<DustApiProvider> providerProvider) {
    return new DomainModule_BindServerUrlsFactory(providerProvider);
  }

  public static DustApiPort bindServerUrls(DustApiProvider adapter) {
    // checkNotNullFromProvides turns a null DustApiPort into an immediate exception, so null does
    // not reach consumers.
    return Preconditions.checkNotNullFromProvides(DomainModule.bindServerUrls(adapter));
  }
}
