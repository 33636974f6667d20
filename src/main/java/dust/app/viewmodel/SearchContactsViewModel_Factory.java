/*
 * Builds SearchContactsViewModel instances. The search contacts, contacts, chat list and
 * notifications repositories and a remote config port go to the constructor, then the notification
 * sound manager is assigned through InAppNotificationsViewModel_MembersInjector. get() queries the
 * five constructor providers in order, builds the object, and only then asks the sixth provider
 * for the sound manager. create() forwards to the constructor, and newInstance() performs only the
 * constructor step, leaving the field unset.
 */
package dust.app.viewmodel;

import com.fenmetro.dust.dustcore.manager.NotificationSoundManager;

import dagger.internal.Factory;

import dust.domain.RemoteConfigPort;
import dust.domain.repositories.ChatListRepository;
import dust.domain.repositories.DustContactsRepository;
import dust.domain.repositories.DustInAppNotificationsRepository;
import dust.domain.repositories.SearchContactsRepository;

import javax.inject.Provider;

public final class SearchContactsViewModel_Factory implements Factory<SearchContactsViewModel> {
  private final Provider<SearchContactsRepository> searchContactsRepositoryProvider;

  private final Provider<DustContactsRepository> dustContactsRepositoryProvider;

  private final Provider<ChatListRepository> chatListRepositoryProvider;

  private final Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  /**
   * Read only in get(), after construction, to fill the field that the constructor does not
   * receive.
   */
  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  public SearchContactsViewModel_Factory(
      Provider<SearchContactsRepository> searchContactsRepositoryProvider,
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    this.searchContactsRepositoryProvider = searchContactsRepositoryProvider;
    this.dustContactsRepositoryProvider = dustContactsRepositoryProvider;
    this.chatListRepositoryProvider = chatListRepositoryProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.remoteConfigPortProvider = remoteConfigPortProvider;
    this.notificationSoundSoundManagerProvider = notificationSoundSoundManagerProvider;
  }

  @Override
  public SearchContactsViewModel get() {
    // Arguments are evaluated left to right; if any provider throws, nothing is constructed, and
    // the sound manager provider is never queried.
    SearchContactsViewModel instance = newInstance(searchContactsRepositoryProvider.get(), dustContactsRepositoryProvider.get(), chatListRepositoryProvider.get(), notificationsRepositoryProvider.get(), remoteConfigPortProvider.get());
    // The helper is typed for InAppNotificationsViewModel, so this compiles only because
    // SearchContactsViewModel is assignable to it; the field is written after the constructor
    // returns, so the constructor cannot use it.
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
    return instance;
  }

  public static SearchContactsViewModel_Factory create(
      Provider<SearchContactsRepository> searchContactsRepositoryProvider,
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new SearchContactsViewModel_Factory(searchContactsRepositoryProvider, dustContactsRepositoryProvider, chatListRepositoryProvider, notificationsRepositoryProvider, remoteConfigPortProvider, notificationSoundSoundManagerProvider);
  }

  /**
   * Callers that use this directly must set the sound manager themselves, for example with
   * InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager.
   */
  public static SearchContactsViewModel newInstance(
      SearchContactsRepository searchContactsRepository,
      DustContactsRepository dustContactsRepository, ChatListRepository chatListRepository,
      DustInAppNotificationsRepository notificationsRepository,
      RemoteConfigPort remoteConfigPort) {
    return new SearchContactsViewModel(searchContactsRepository, dustContactsRepository, chatListRepository, notificationsRepository, remoteConfigPort);
  }
}
