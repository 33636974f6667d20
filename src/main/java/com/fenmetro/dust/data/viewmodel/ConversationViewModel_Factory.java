/*
 * Builds ConversationViewModel objects for Dagger in two steps: eight constructor dependencies
 * come from their Providers, then the notification sound manager is written into a field declared
 * on InAppNotificationsViewModel. The shared static injector in
 * InAppNotificationsViewModel_MembersInjector does that write, so ConversationViewModel must be
 * usable where an InAppNotificationsViewModel is expected. newInstance only runs the constructor.
 * A caller using it directly gets an object without the sound manager until injectMembers or the
 * static injector runs.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.manager.NotificationSoundManager;
import com.fenmetro.dust.data.manager.UseCases;
import com.fenmetro.dust.data.repository.ChatListRepository;
import com.fenmetro.dust.data.repository.DustContactsRepository;
import com.fenmetro.dust.data.repository.DustInAppNotificationsRepository;
import com.fenmetro.dust.data.repository.DustMessagesRepository;
import com.fenmetro.dust.data.repository.MediaRepository;
import com.fenmetro.dust.data.store.AccountStore;
import com.fenmetro.dust.utils.SharedPreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationViewModel_Factory implements Factory<ConversationViewModel> {
  private final Provider<DustMessagesRepository> messageRepoProvider;

  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<UseCases> useCasesProvider;

  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  private final Provider<ChatListRepository> chatListRepositoryProvider;

  private final Provider<DustContactsRepository> dustContactsRepositoryProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider;

  /**
   * Kept apart from the other eight providers because its value goes into a field after
   * construction rather than into the constructor.
   */
  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  public ConversationViewModel_Factory(Provider<DustMessagesRepository> messageRepoProvider,
      Provider<AccountStore> accountStoreProvider, Provider<UseCases> useCasesProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    this.messageRepoProvider = messageRepoProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.useCasesProvider = useCasesProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
    this.chatListRepositoryProvider = chatListRepositoryProvider;
    this.dustContactsRepositoryProvider = dustContactsRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.notificationSoundSoundManagerProvider = notificationSoundSoundManagerProvider;
  }

  @Override
  public ConversationViewModel get() {
    // Each provider is asked once per get() call, in parameter order since Java evaluates
    // arguments left to right, and every call returns a new ConversationViewModel.
    ConversationViewModel instance = newInstance(messageRepoProvider.get(), accountStoreProvider.get(), useCasesProvider.get(), sharedPreferenceHelperProvider.get(), chatListRepositoryProvider.get(), dustContactsRepositoryProvider.get(), mediaRepositoryProvider.get(), notificationsRepositoryProvider.get());
    // Runs after the constructor has returned, so code inside the ConversationViewModel
    // constructor cannot rely on this factory having set the sound manager field yet. The sound
    // manager provider is the last one asked.
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
    return instance;
  }

  /**
   * Takes nine providers while newInstance takes eight values, because the ninth feeds the field
   * injection in get().
   */
  public static ConversationViewModel_Factory create(
      Provider<DustMessagesRepository> messageRepoProvider,
      Provider<AccountStore> accountStoreProvider, Provider<UseCases> useCasesProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new ConversationViewModel_Factory(messageRepoProvider, accountStoreProvider, useCasesProvider, sharedPreferenceHelperProvider, chatListRepositoryProvider, dustContactsRepositoryProvider, mediaRepositoryProvider, notificationsRepositoryProvider, notificationSoundSoundManagerProvider);
  }

  /**
   * Runs the constructor alone, so the returned object still lacks the sound manager field that
   * get() sets.
   */
  public static ConversationViewModel newInstance(DustMessagesRepository messageRepo,
      AccountStore accountStore, UseCases useCases,
      SharedPreferenceHelper sharedPreferenceHelper, ChatListRepository chatListRepository,
      DustContactsRepository dustContactsRepository, MediaRepository mediaRepository,
      DustInAppNotificationsRepository notificationsRepository) {
    return new ConversationViewModel(messageRepo, accountStore, useCases, sharedPreferenceHelper, chatListRepository, dustContactsRepository, mediaRepository, notificationsRepository);
  }
}
