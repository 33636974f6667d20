/*
 * Builds a ComposeViewModel from six constructor dependencies plus one field-injected
 * NotificationSoundManager. The constructor dependencies are the contact search, contacts,
 * analytics and in-app notifications repositories, UseCases and a RemoteConfigPort. get() resolves
 * the six providers left to right, constructs the view model, and only then resolves the seventh
 * provider and writes the sound manager through InAppNotificationsViewModel_MembersInjector. The
 * constructor and create take all seven providers, while newInstance takes only the six
 * constructor values, so their signatures show which dependencies are constructor-injected and
 * which is field-injected.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.adapter.RemoteConfigPort;
import com.fenmetro.dust.data.manager.NotificationSoundManager;
import com.fenmetro.dust.data.manager.UseCases;
import com.fenmetro.dust.data.repository.DustContactsRepository;
import com.fenmetro.dust.data.repository.DustInAppNotificationsRepository;
import com.fenmetro.dust.data.repository.MixpanelRepository;
import com.fenmetro.dust.data.repository.SearchContactsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComposeViewModel_Factory implements Factory<ComposeViewModel> {
  private final Provider<SearchContactsRepository> searchContactsRepositoryProvider;

  private final Provider<DustContactsRepository> dustContactsRepositoryProvider;

  private final Provider<MixpanelRepository> mixpanelProvider;

  private final Provider<UseCases> useCasesProvider;

  private final Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  /**
   * Listed last and resolved last: it is never passed to the constructor and is written only after
   * the object exists.
   */
  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  public ComposeViewModel_Factory(
      Provider<SearchContactsRepository> searchContactsRepositoryProvider,
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<UseCases> useCasesProvider,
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
    // If any of the six constructor providers throws, the sound manager provider is never asked.
    ComposeViewModel instance = newInstance(searchContactsRepositoryProvider.get(), dustContactsRepositoryProvider.get(), mixpanelProvider.get(), useCasesProvider.get(), notificationsRepositoryProvider.get(), remoteConfigPortProvider.get());
    // Because this runs after construction, code inside the ComposeViewModel constructor does not
    // see the injected sound manager.
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
    return instance;
  }

  public static ComposeViewModel_Factory create(
      Provider<SearchContactsRepository> searchContactsRepositoryProvider,
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<UseCases> useCasesProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new ComposeViewModel_Factory(searchContactsRepositoryProvider, dustContactsRepositoryProvider, mixpanelProvider, useCasesProvider, notificationsRepositoryProvider, remoteConfigPortProvider, notificationSoundSoundManagerProvider);
  }

  /**
   * Returns a view model whose sound manager has not been injected. To finish the wiring, follow
   * it with ComposeViewModel_MembersInjector or the static setter.
   */
  public static ComposeViewModel newInstance(SearchContactsRepository searchContactsRepository,
      DustContactsRepository dustContactsRepository, MixpanelRepository mixpanel, UseCases useCases,
      DustInAppNotificationsRepository notificationsRepository,
      RemoteConfigPort remoteConfigPort) {
    return new ComposeViewModel(searchContactsRepository, dustContactsRepository, mixpanel, useCases, notificationsRepository, remoteConfigPort);
  }
}
