/*
 * Builds SearchContactsViewModel objects in two steps. First, get fetches five dependencies from
 * providers and passes them to the constructor through newInstance. It then applies a notification
 * sound manager to the new object through the helper in
 * InAppNotificationsViewModel_MembersInjector. The sound manager is therefore the only dependency
 * that arrives after construction. create wraps the constructor. Calling newInstance on its own
 * yields an object without the sound manager applied by this class.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.adapter.RemoteConfigPort;
import com.fenmetro.dust.data.manager.NotificationSoundManager;
import com.fenmetro.dust.data.repository.ChatListRepository;
import com.fenmetro.dust.data.repository.DustContactsRepository;
import com.fenmetro.dust.data.repository.DustInAppNotificationsRepository;
import com.fenmetro.dust.data.repository.SearchContactsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchContactsViewModel_Factory implements Factory<SearchContactsViewModel> {
  private final Provider<SearchContactsRepository> searchContactsRepositoryProvider;

  private final Provider<DustContactsRepository> dustContactsRepositoryProvider;

  private final Provider<ChatListRepository> chatListRepositoryProvider;

  private final Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  /**
   * Kept apart from the other five providers because it is not a constructor argument. get uses it
   * only after the object exists.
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
    // The constructor runs here, before the sound manager is applied, so the constructor body
    // cannot receive that manager from this factory.
    SearchContactsViewModel instance = newInstance(searchContactsRepositoryProvider.get(), dustContactsRepositoryProvider.get(), chatListRepositoryProvider.get(), notificationsRepositoryProvider.get(), remoteConfigPortProvider.get());
    // This step must come after construction because it needs the instance. Removing it would
    // leave every object made by get without this sound manager.
    // SearchContactsViewModel_MembersInjector uses the same helper.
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
    // Takes six providers, one more than newInstance needs, because the last one serves the step
    // that runs after construction.
    return new SearchContactsViewModel_Factory(searchContactsRepositoryProvider, dustContactsRepositoryProvider, chatListRepositoryProvider, notificationsRepositoryProvider, remoteConfigPortProvider, notificationSoundSoundManagerProvider);
  }

  public static SearchContactsViewModel newInstance(
      SearchContactsRepository searchContactsRepository,
      DustContactsRepository dustContactsRepository, ChatListRepository chatListRepository,
      DustInAppNotificationsRepository notificationsRepository,
      RemoteConfigPort remoteConfigPort) {
    // Passes only the five constructor arguments. A caller who uses this directly must apply the
    // sound manager separately, for example through SearchContactsViewModel_MembersInjector.
    return new SearchContactsViewModel(searchContactsRepository, dustContactsRepository, chatListRepository, notificationsRepository, remoteConfigPort);
  }
}
