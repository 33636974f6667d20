/*
 * Fills the eleven dependency fields of an already constructed AndroidPortAdapter. The instance
 * method injectMembers pulls one value from each held provider and passes it to the matching
 * static setter, while AndroidPortAdapter_Factory calls the same setters directly after building
 * the adapter itself. Each setter writes straight into a field of the adapter, so those fields
 * must stay visible to this package. Calling injectMembers again on the same adapter overwrites
 * every field with fresh provider results.
 */
package dust.app;

import com.fenmetro.dust.dustcore.components.DustAndroidApp;
import com.fenmetro.dust.dustcore.service.ContactService;

import dagger.MembersInjector;

import dust.domain.AccountStorePort;
import dust.domain.DustApiPort;
import dust.domain.RemoteConfigPort;
import dust.domain.SharedPreferenceHelper;
import dust.domain.repositories.ChatListRepository;
import dust.domain.repositories.DustContactsRepository;
import dust.domain.repositories.MixpanelRepository;
import dust.domain.repositories.NavigationRepository;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so separate injectMembers calls can receive different
 * objects if a provider builds anew on each get.
 */
public final class AndroidPortAdapter_MembersInjector implements MembersInjector<AndroidPortAdapter> {
  private final Provider<DustAndroidApp> androidAppProvider;

  private final Provider<ContactService> contactServiceProvider;

  private final Provider<AccountStorePort> accountStoreProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  private final Provider<ChatListRepository> chatsRepositoryProvider;

  private final Provider<NavigationRepository> navigationRepositoryProvider;

  private final Provider<DustApiPort> dustApiPortProvider;

  /**
   * Second provider of type ChatListRepository, bound to the chatListRepo field while
   * chatsRepositoryProvider feeds chatsRepository.
   */
  private final Provider<ChatListRepository> chatListRepoProvider;

  private final Provider<DustContactsRepository> dustContactsRepoProvider;

  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  private final Provider<SharedPreferenceHelper> sharedPreferencesHelperProvider;

  /**
   * Keeps the providers without calling them; resolution is deferred to injectMembers.
   */
  public AndroidPortAdapter_MembersInjector(Provider<DustAndroidApp> androidAppProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<AccountStorePort> accountStoreProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<ChatListRepository> chatsRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<DustApiPort> dustApiPortProvider,
      Provider<ChatListRepository> chatListRepoProvider,
      Provider<DustContactsRepository> dustContactsRepoProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferencesHelperProvider) {
    this.androidAppProvider = androidAppProvider;
    this.contactServiceProvider = contactServiceProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.remoteConfigPortProvider = remoteConfigPortProvider;
    this.chatsRepositoryProvider = chatsRepositoryProvider;
    this.navigationRepositoryProvider = navigationRepositoryProvider;
    this.dustApiPortProvider = dustApiPortProvider;
    this.chatListRepoProvider = chatListRepoProvider;
    this.dustContactsRepoProvider = dustContactsRepoProvider;
    this.mixpanelRepositoryProvider = mixpanelRepositoryProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  /**
   * Returned under the MembersInjector interface, so callers depend only on injectMembers;
   * parameter order matches the constructor, and the two ChatListRepository arguments can be
   * swapped without a compile error.
   */
  public static MembersInjector<AndroidPortAdapter> create(
      Provider<DustAndroidApp> androidAppProvider,
      Provider<ContactService> contactServiceProvider,
      Provider<AccountStorePort> accountStoreProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<ChatListRepository> chatsRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<DustApiPort> dustApiPortProvider,
      Provider<ChatListRepository> chatListRepoProvider,
      Provider<DustContactsRepository> dustContactsRepoProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferencesHelperProvider) {
    return new AndroidPortAdapter_MembersInjector(androidAppProvider, contactServiceProvider, accountStoreProvider, remoteConfigPortProvider, chatsRepositoryProvider, navigationRepositoryProvider, dustApiPortProvider, chatListRepoProvider, dustContactsRepoProvider, mixpanelRepositoryProvider, sharedPreferencesHelperProvider);
  }

  /**
   * Uses the same setter order as AndroidPortAdapter_Factory.get, so both paths leave the adapter
   * in the same state when the providers behave the same.
   */
  @Override
  public void injectMembers(AndroidPortAdapter instance) {
    // Any provider that throws stops the sequence at that point, leaving earlier fields set and
    // later ones untouched on the passed instance.
    injectAndroidApp(instance, androidAppProvider.get());
    injectContactService(instance, contactServiceProvider.get());
    injectAccountStore(instance, accountStoreProvider.get());
    injectRemoteConfigPort(instance, remoteConfigPortProvider.get());
    injectChatsRepository(instance, chatsRepositoryProvider.get());
    injectNavigationRepository(instance, navigationRepositoryProvider.get());
    injectDustApiPort(instance, dustApiPortProvider.get());
    injectChatListRepo(instance, chatListRepoProvider.get());
    injectDustContactsRepo(instance, dustContactsRepoProvider.get());
    injectMixpanelRepository(instance, mixpanelRepositoryProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  /**
   * The static setters do no checks: a null argument is stored as is, and any value already in the
   * field is replaced.
   */
  public static void injectAndroidApp(AndroidPortAdapter instance, DustAndroidApp androidApp) {
    instance.androidApp = androidApp;
  }

  /**
   * Like every setter here, it is public and static so the factory can call it without creating an
   * injector instance.
   */
  public static void injectContactService(AndroidPortAdapter instance,
      ContactService contactService) {
    instance.contactService = contactService;
  }

  public static void injectAccountStore(AndroidPortAdapter instance, AccountStorePort accountStore) {
    instance.accountStore = accountStore;
  }

  public static void injectRemoteConfigPort(AndroidPortAdapter instance,
      RemoteConfigPort remoteConfigPort) {
    instance.remoteConfigPort = remoteConfigPort;
  }

  public static void injectChatsRepository(AndroidPortAdapter instance,
      ChatListRepository chatsRepository) {
    // Fills chatsRepository only; chatListRepo is set separately by injectChatListRepo, even
    // though both hold a ChatListRepository.
    instance.chatsRepository = chatsRepository;
  }

  public static void injectNavigationRepository(AndroidPortAdapter instance,
      NavigationRepository navigationRepository) {
    instance.navigationRepository = navigationRepository;
  }

  public static void injectDustApiPort(AndroidPortAdapter instance, DustApiPort dustApiPort) {
    instance.dustApiPort = dustApiPort;
  }

  public static void injectChatListRepo(AndroidPortAdapter instance,
      ChatListRepository chatListRepo) {
    instance.chatListRepo = chatListRepo;
  }

  public static void injectDustContactsRepo(AndroidPortAdapter instance,
      DustContactsRepository dustContactsRepo) {
    instance.dustContactsRepo = dustContactsRepo;
  }

  public static void injectMixpanelRepository(AndroidPortAdapter instance,
      MixpanelRepository mixpanelRepository) {
    instance.mixpanelRepository = mixpanelRepository;
  }

  public static void injectSharedPreferencesHelper(AndroidPortAdapter instance,
      SharedPreferenceHelper sharedPreferencesHelper) {
    // Last field written by both injectMembers and the factory's get, so sharedPreferencesHelper
    // is set only after every earlier setter in the sequence has run.
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
