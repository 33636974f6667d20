/*
 * Fills the dependency fields of an AndroidPortAdapter that already exists, either as a
 * MembersInjector or through static setters. As an instance, it stores twelve providers and
 * injectMembers() calls each one once, storing the result in the matching field. The static inject
 * methods hold the actual field writes, so AndroidPortAdapter_Factory can call them directly
 * without creating an injector. Every setter assigns the field directly, so those fields in
 * AndroidPortAdapter must be visible to code in this package.
 */
package com.fenmetro.dust.data.adapter;

import com.fenmetro.dust.component.DustAndroidApp;
import com.fenmetro.dust.data.manager.ContactManager;
import com.fenmetro.dust.data.repository.ChatListRepository;
import com.fenmetro.dust.data.repository.DustContactsRepository;
import com.fenmetro.dust.data.repository.DustMessagesRepository;
import com.fenmetro.dust.data.repository.MixpanelRepository;
import com.fenmetro.dust.data.repository.NavigationRepository;
import com.fenmetro.dust.data.store.AccountStorePort;
import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.utils.SharedPreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AndroidPortAdapter_MembersInjector implements MembersInjector<AndroidPortAdapter> {
  /**
   * The providers are held unresolved, and each injectMembers() call asks all of them again.
   * Injecting two targets with one injector may therefore give them shared or separate
   * dependencies, depending on each binding's scope.
   */
  private final Provider<DustAndroidApp> androidAppProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<AccountStorePort> accountStoreProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  private final Provider<ChatListRepository> chatsRepositoryProvider;

  private final Provider<DustMessagesRepository> messagesRepositoryProvider;

  private final Provider<NavigationRepository> navigationRepositoryProvider;

  private final Provider<DustApiPort> dustApiPortProvider;

  private final Provider<ChatListRepository> chatListRepoProvider;

  private final Provider<DustContactsRepository> dustContactsRepoProvider;

  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  private final Provider<SharedPreferenceHelper> sharedPreferencesHelperProvider;

  /**
   * The argument order matches create() and AndroidPortAdapter_Factory's constructor. Two
   * parameters share the type ChatListRepository, so swapping them would compile without
   * complaint.
   */
  public AndroidPortAdapter_MembersInjector(Provider<DustAndroidApp> androidAppProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<AccountStorePort> accountStoreProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<ChatListRepository> chatsRepositoryProvider,
      Provider<DustMessagesRepository> messagesRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<DustApiPort> dustApiPortProvider,
      Provider<ChatListRepository> chatListRepoProvider,
      Provider<DustContactsRepository> dustContactsRepoProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferencesHelperProvider) {
    this.androidAppProvider = androidAppProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.remoteConfigPortProvider = remoteConfigPortProvider;
    this.chatsRepositoryProvider = chatsRepositoryProvider;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
    this.navigationRepositoryProvider = navigationRepositoryProvider;
    this.dustApiPortProvider = dustApiPortProvider;
    this.chatListRepoProvider = chatListRepoProvider;
    this.dustContactsRepoProvider = dustContactsRepoProvider;
    this.mixpanelRepositoryProvider = mixpanelRepositoryProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  /**
   * Returns the injector through the MembersInjector interface, so callers depend only on
   * injectMembers().
   */
  public static MembersInjector<AndroidPortAdapter> create(
      Provider<DustAndroidApp> androidAppProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<AccountStorePort> accountStoreProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<ChatListRepository> chatsRepositoryProvider,
      Provider<DustMessagesRepository> messagesRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<DustApiPort> dustApiPortProvider,
      Provider<ChatListRepository> chatListRepoProvider,
      Provider<DustContactsRepository> dustContactsRepoProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferencesHelperProvider) {
    return new AndroidPortAdapter_MembersInjector(androidAppProvider, contactManagerProvider, accountStoreProvider, remoteConfigPortProvider, chatsRepositoryProvider, messagesRepositoryProvider, navigationRepositoryProvider, dustApiPortProvider, chatListRepoProvider, dustContactsRepoProvider, mixpanelRepositoryProvider, sharedPreferencesHelperProvider);
  }

  /**
   * Meant for an AndroidPortAdapter built outside Dagger. Fields are written in declaration order.
   * An exception from a provider leaves the earlier fields set and the later ones untouched.
   */
  @Override
  public void injectMembers(AndroidPortAdapter instance) {
    // Same sequence as AndroidPortAdapter_Factory.get(). A change to the field list has to be made
    // in both places.
    injectAndroidApp(instance, androidAppProvider.get());
    injectContactManager(instance, contactManagerProvider.get());
    injectAccountStore(instance, accountStoreProvider.get());
    injectRemoteConfigPort(instance, remoteConfigPortProvider.get());
    // This call and injectChatListRepo below draw from two separate ChatListRepository providers,
    // so the two fields may or may not share an object.
    injectChatsRepository(instance, chatsRepositoryProvider.get());
    injectMessagesRepository(instance, messagesRepositoryProvider.get());
    injectNavigationRepository(instance, navigationRepositoryProvider.get());
    injectDustApiPort(instance, dustApiPortProvider.get());
    injectChatListRepo(instance, chatListRepoProvider.get());
    injectDustContactsRepo(instance, dustContactsRepoProvider.get());
    injectMixpanelRepository(instance, mixpanelRepositoryProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  /**
   * Static so that it can be called without an injector instance. A null argument is stored as is,
   * and an existing value in the field is overwritten.
   */
  public static void injectAndroidApp(AndroidPortAdapter instance, DustAndroidApp androidApp) {
    instance.androidApp = androidApp;
  }

  public static void injectContactManager(AndroidPortAdapter instance,
      ContactManager contactManager) {
    // Every setter below follows the same pattern: one plain assignment, with no check, no copy
    // and no synchronisation. A value written here is visible to other threads only through
    // whatever ordering the caller provides.
    instance.contactManager = contactManager;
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
    // Sets chatsRepository. chatListRepo is set separately in injectChatListRepo from a different
    // provider.
    instance.chatsRepository = chatsRepository;
  }

  public static void injectMessagesRepository(AndroidPortAdapter instance,
      DustMessagesRepository messagesRepository) {
    instance.messagesRepository = messagesRepository;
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
    // The second ChatListRepository field. Its value comes from chatListRepoProvider, not
    // chatsRepositoryProvider.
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
    // The last field written by injectMembers(), so it is still unset if any earlier provider
    // throws.
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
