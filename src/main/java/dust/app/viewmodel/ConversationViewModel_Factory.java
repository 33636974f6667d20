/*
 * Builds ConversationViewModel instances from ten providers: nine feed its constructor, and the
 * tenth supplies a notification sound manager that is written to a field after construction. get()
 * pulls one value from each constructor provider, passes them to newInstance(), then hands the new
 * object and the sound manager to the static injector in
 * InAppNotificationsViewModel_MembersInjector. create() is a static shortcut for the constructor,
 * and newInstance() is the bare constructor call without the field step. The factory holds only
 * providers and newInstance() always uses new, so every get() returns a fresh view model; whether
 * its dependencies are shared depends on the providers supplied.
 */
package dust.app.viewmodel;

import com.fenmetro.dust.dustcore.datastore.AccountStore;
import com.fenmetro.dust.dustcore.manager.NotificationSoundManager;

import dagger.internal.Factory;

import dust.domain.SharedPreferenceHelper;
import dust.domain.UseCases;
import dust.domain.repositories.ChatListRepository;
import dust.domain.repositories.DustContactsRepository;
import dust.domain.repositories.DustInAppNotificationsRepository;
import dust.domain.repositories.DustMessagesRepository;
import dust.domain.repositories.MediaRepository;
import dust.domain.repositories.MixpanelRepository;

import javax.inject.Provider;

public final class ConversationViewModel_Factory implements Factory<ConversationViewModel> {
  /**
   * The constructor only stores the providers and never calls them, so building the factory
   * resolves no dependency; values are fetched only when get() runs.
   */
  private final Provider<DustMessagesRepository> messageRepoProvider;

  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<UseCases> useCasesProvider;

  private final Provider<MixpanelRepository> mixpanelProvider;

  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  private final Provider<ChatListRepository> chatListRepositoryProvider;

  private final Provider<DustContactsRepository> dustContactsRepositoryProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider;

  /**
   * Not passed to the view model constructor; get() reads this provider only after the object
   * exists, to fill a field.
   */
  private final Provider<NotificationSoundManager> notificationSoundSoundManagerProvider;

  /**
   * Arguments arrive in the same order that create() takes them, and create() forwards them
   * unchanged.
   */
  public ConversationViewModel_Factory(Provider<DustMessagesRepository> messageRepoProvider,
      Provider<AccountStore> accountStoreProvider, Provider<UseCases> useCasesProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    this.messageRepoProvider = messageRepoProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.useCasesProvider = useCasesProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
    this.chatListRepositoryProvider = chatListRepositoryProvider;
    this.dustContactsRepositoryProvider = dustContactsRepositoryProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.notificationSoundSoundManagerProvider = notificationSoundSoundManagerProvider;
  }

  @Override
  public ConversationViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order; if
    // one throws, the later providers, including the sound manager provider, are never called and
    // no view model is returned.
    ConversationViewModel instance = newInstance(messageRepoProvider.get(), accountStoreProvider.get(), useCasesProvider.get(), mixpanelProvider.get(), sharedPreferenceHelperProvider.get(), chatListRepositoryProvider.get(), dustContactsRepositoryProvider.get(), mediaRepositoryProvider.get(), notificationsRepositoryProvider.get());
    // The helper takes an InAppNotificationsViewModel, so this call compiles only because
    // ConversationViewModel is assignable to that type; the field is written after the constructor
    // returns, so the constructor cannot rely on it.
    InAppNotificationsViewModel_MembersInjector.injectNotificationSoundSoundManager(instance, notificationSoundSoundManagerProvider.get());
    return instance;
  }

  public static ConversationViewModel_Factory create(
      Provider<DustMessagesRepository> messageRepoProvider,
      Provider<AccountStore> accountStoreProvider, Provider<UseCases> useCasesProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<DustContactsRepository> dustContactsRepositoryProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<DustInAppNotificationsRepository> notificationsRepositoryProvider,
      Provider<NotificationSoundManager> notificationSoundSoundManagerProvider) {
    return new ConversationViewModel_Factory(messageRepoProvider, accountStoreProvider, useCasesProvider, mixpanelProvider, sharedPreferenceHelperProvider, chatListRepositoryProvider, dustContactsRepositoryProvider, mediaRepositoryProvider, notificationsRepositoryProvider, notificationSoundSoundManagerProvider);
  }

  /**
   * Calls only the constructor, so an object made here has no sound manager assigned until
   * injectNotificationSoundSoundManager or ConversationViewModel_MembersInjector sets it.
   */
  public static ConversationViewModel newInstance(DustMessagesRepository messageRepo,
      AccountStore accountStore, UseCases useCases, MixpanelRepository mixpanel,
      SharedPreferenceHelper sharedPreferenceHelper, ChatListRepository chatListRepository,
      DustContactsRepository dustContactsRepository, MediaRepository mediaRepository,
      DustInAppNotificationsRepository notificationsRepository) {
    return new ConversationViewModel(messageRepo, accountStore, useCases, mixpanel, sharedPreferenceHelper, chatListRepository, dustContactsRepository, mediaRepository, notificationsRepository);
  }
}
