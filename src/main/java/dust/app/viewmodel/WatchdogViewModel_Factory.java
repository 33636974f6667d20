/*
 * Dagger factory that creates WatchdogViewModel objects from watchdog, billing and Mixpanel
 * repository providers. The three providers are stored once, at construction. Each get call
 * resolves them in declaration order and forwards the values to newInstance, the only place the
 * constructor is invoked. create is a static shorthand for the constructor.
 */
package dust.app.viewmodel;

import dagger.internal.Factory;

import dust.domain.repositories.BillingRepository;
import dust.domain.repositories.MixpanelRepository;
import dust.domain.repositories.WatchdogRepository;

import javax.inject.Provider;

public final class WatchdogViewModel_Factory implements Factory<WatchdogViewModel> {
  private final Provider<WatchdogRepository> watchdogRepositoryProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  public WatchdogViewModel_Factory(Provider<WatchdogRepository> watchdogRepositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider) {
    this.watchdogRepositoryProvider = watchdogRepositoryProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.mixpanelRepositoryProvider = mixpanelRepositoryProvider;
  }

  /**
   * Each call returns a new view model, and any sharing of the repositories comes from how their
   * providers are scoped.
   */
  @Override
  public WatchdogViewModel get() {
    return newInstance(watchdogRepositoryProvider.get(), billingRepositoryProvider.get(), mixpanelRepositoryProvider.get());
  }

  public static WatchdogViewModel_Factory create(
      Provider<WatchdogRepository> watchdogRepositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider) {
    return new WatchdogViewModel_Factory(watchdogRepositoryProvider, billingRepositoryProvider, mixpanelRepositoryProvider);
  }

  /**
   * The argument order must match the constructor: watchdog, then billing, then Mixpanel.
   */
  public static WatchdogViewModel newInstance(WatchdogRepository watchdogRepository,
      BillingRepository billingRepository, MixpanelRepository mixpanelRepository) {
    return new WatchdogViewModel(watchdogRepository, billingRepository, mixpanelRepository);
  }
}
