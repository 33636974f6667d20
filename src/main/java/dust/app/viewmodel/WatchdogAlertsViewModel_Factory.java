/*
 * Dagger factory for WatchdogAlertsViewModel, which needs a WatchdogRepository and a DustApiPort.
 * create stores both providers, and get resolves both on every call. newInstance does the actual
 * construction, so callers that already hold concrete dependencies can skip the providers.
 */
package dust.app.viewmodel;

import dagger.internal.Factory;

import dust.domain.DustApiPort;
import dust.domain.repositories.WatchdogRepository;

import javax.inject.Provider;

public final class WatchdogAlertsViewModel_Factory implements Factory<WatchdogAlertsViewModel> {
  private final Provider<WatchdogRepository> watchdogRepositoryProvider;

  private final Provider<DustApiPort> dustApiPortProvider;

  public WatchdogAlertsViewModel_Factory(Provider<WatchdogRepository> watchdogRepositoryProvider,
      Provider<DustApiPort> dustApiPortProvider) {
    this.watchdogRepositoryProvider = watchdogRepositoryProvider;
    this.dustApiPortProvider = dustApiPortProvider;
  }

  /**
   * The repository provider is queried before the API port provider, matching the constructor's
   * argument order.
   */
  @Override
  public WatchdogAlertsViewModel get() {
    return newInstance(watchdogRepositoryProvider.get(), dustApiPortProvider.get());
  }

  public static WatchdogAlertsViewModel_Factory create(
      Provider<WatchdogRepository> watchdogRepositoryProvider,
      Provider<DustApiPort> dustApiPortProvider) {
    return new WatchdogAlertsViewModel_Factory(watchdogRepositoryProvider, dustApiPortProvider);
  }

  public static WatchdogAlertsViewModel newInstance(WatchdogRepository watchdogRepository,
      DustApiPort dustApiPort) {
    return new WatchdogAlertsViewModel(watchdogRepository, dustApiPort);
  }
}
