/*
 * Builds ComposeViewModel objects from seven providers. Six of them are the constructor's
 * dependencies: search contacts, contacts, the analytics repository, use cases, in-app
 * notifications and remote config. The seventh, the notification sound manager, is set after
 * construction. get reads the six constructor providers in order and calls newInstance. It then
 * passes the sound manager to the static setter of InAppNotificationsViewModel_MembersInjector
 * before returning. The order matters, because the constructor runs before the sound manager is
 * set.
 */
package dust.app.viewmodel;

import com.fenmetro.dust.dustcore.manager.NotificationSoundManager;

import dagger.internal.Factory;

import dust.domain.RemoteConfigPort;
import dust.domain.UseCases;
import dust.domain.repositories.DustContactsRepository;
import dust.domain.repositories.DustInAppNotificationsRepository;
import dust.domain.repositories.MixpanelRepository;
import dust.domain.repositories.SearchContactsRepository;

import javax.inject.Provider;

public final class ComposeViewModel_Factory implements Factory<ComposeViewModel> {
  private final Provider<SearchContactsRepository> searchContactsRepositoryProvider;

  private final Provider<DustContactsRepository> dustContactsRepositoryProvider;

  /**
   * The field name differs from its type name, but it is passed to the constructor as the third
   * argument, named mixpanel in newInstance.
   */
  private final Provider<MixpanelRepository> mixpanelProvider;

  private final Provider<UseCases> useCasesProvider;

  private final Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  /**
   * This provider is used only for field injection after construction, never as a constructor
   * argument.
   */
  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  public ComposeViewModel_Factory(
      Provider<SearchContactsRepository> searchContactsRepositoryProvider,
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<MixpanelRepository> mixpanelProvider, Provider<UseCases> useCasesProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    this.searchContactsRepositoryProvider = searchContactsRepositoryProvider;
    this.dustContactsRepositoryProvider = dustContactsRepositoryProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.useCasesProvider = useCasesProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.remoteConfigPortProvider = remoteConfigPortProvider;
    this.notificationSoundSoundManagerProvider = notificationSoundSoundManagerProvider;
  }

  @Override
  public ComposeViewModel get() {
    // Every call builds a new view model. The six providers are read left to right, and one that
    // throws stops the build before the sound manager is touched.
    ComposeViewModel instance = newInstance(searchContactsRepositoryProvider.get(), dustContactsRepositoryProvider.get(), mixpanelProvider.get(), useCasesProvider.get(), notificationsRepositoryProvider.get(), remoteConfigPortProvider.get());
    // The setter comes from the InAppNotificationsViewModel injector, so the field must be
    // reachable through a ComposeViewModel reference. Until this line runs, the field is unset.
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
    // Only now has the instance received both its constructor arguments and the injected field.
    return instance;
  }

  public static ComposeViewModel_Factory create(
      Provider<SearchContactsRepository> searchContactsRepositoryProvider,
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<MixpanelRepository> mixpanelProvider, Provider<UseCases> useCasesProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new ComposeViewModel_Factory(searchContactsRepositoryProvider, dustContactsRepositoryProvider, mixpanelProvider, useCasesProvider, notificationsRepositoryProvider, remoteConfigPortProvider, notificationSoundSoundManagerProvider);
  }

  public static ComposeViewModel newInstance(SearchContactsRepository searchContactsRepository,
      DustContactsRepository dustContactsRepository, MixpanelRepository mixpanel, UseCases useCases,
      DustInAppNotificationsRepository notificationsRepository, RemoteConfigPort remoteConfigPort) {
    // A view model built only through this call has no sound manager until it is injected
    // separately.
    return new ComposeViewModel(searchContactsRepository, dustContactsRepository, mixpanel, useCases, notificationsRepository, remoteConfigPort);
  }
}
