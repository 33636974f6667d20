/*
 * Dagger factory that builds a StealthSearchViewModel from a single WatchdogRepository provider.
 * It asks the provider for a value on each get and passes it to the constructor through
 * newInstance.
 */
package dust.app.viewmodel;

import dagger.internal.Factory;

import dust.domain.repositories.WatchdogRepository;

import javax.inject.Provider;

public final class StealthSearchViewModel_Factory implements Factory<StealthSearchViewModel> {
  private final Provider<WatchdogRepository> watchdogRepositoryProvider;

  public StealthSearchViewModel_Factory(Provider<WatchdogRepository> watchdogRepositoryProvider) {
    this.watchdogRepositoryProvider = watchdogRepositoryProvider;
  }

  /**
   * Nothing is cached, so two get calls yield two separate view models.
   */
  @Override
  public StealthSearchViewModel get() {
    return newInstance(watchdogRepositoryProvider.get());
  }

  public static StealthSearchViewModel_Factory create(
      Provider<WatchdogRepository> watchdogRepositoryProvider) {
    return new StealthSearchViewModel_Factory(watchdogRepositoryProvider);
  }

  public static StealthSearchViewModel newInstance(WatchdogRepository watchdogRepository) {
    return new StealthSearchViewModel(watchdogRepository);
  }
}
