/*
 * Builds AndroidPortAdapter objects for Dagger through field injection rather than constructor
 * arguments. Twelve providers are stored at construction time and are left unresolved until get()
 * runs. get() then creates a bare instance with the no-argument constructor and asks each provider
 * for one value. It writes each value into the new object through the static setters of
 * AndroidPortAdapter_MembersInjector, in a fixed order. Because every dependency arrives after
 * construction, AndroidPortAdapter's own constructor cannot rely on any of these twelve fields
 * being set.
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidPortAdapter_Factory implements Factory<AndroidPortAdapter> {
  /**
   * Each field keeps a provider rather than a resolved value, so each call to get() asks the
   * providers again.
   */
  private final Provider<DustAndroidApp> androidAppProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<AccountStorePort> accountStoreProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  /**
   * This provider and chatListRepoProvider share the type ChatListRepository. Whether the two
   * fields end up holding one object or two depends on how that binding is scoped.
   */
  private final Provider<ChatListRepository> chatsRepositoryProvider;

  private final Provider<DustMessagesRepository> messagesRepositoryProvider;

  private final Provider<NavigationRepository> navigationRepositoryProvider;

  private final Provider<DustApiPort> dustApiPortProvider;

  private final Provider<ChatListRepository> chatListRepoProvider;

  private final Provider<DustContactsRepository> dustContactsRepoProvider;

  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  private final Provider<SharedPreferenceHelper> sharedPreferencesHelperProvider;

  /**
   * The parameter order must match create() and the field list one for one. Many parameters share
   * a type, so a swapped argument of the same type would still compile.
   */
  public AndroidPortAdapter_Factory(Provider<DustAndroidApp> androidAppProvider,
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

  @Override
  public AndroidPortAdapter get() {
    // The object exists before any dependency is set. Code in its constructor or initialisers that
    // touches these fields sees null.
    AndroidPortAdapter instance = newInstance();
    // Each provider is asked exactly once per get() call, in this order. If one throws, get()
    // fails and the half-filled instance is dropped.
    AndroidPortAdapter_MembersInjector.injectAndroidApp(instance, androidAppProvider.get());
    AndroidPortAdapter_MembersInjector.injectContactManager(instance, contactManagerProvider.get());
    AndroidPortAdapter_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
    AndroidPortAdapter_MembersInjector.injectRemoteConfigPort(instance, remoteConfigPortProvider.get());
    AndroidPortAdapter_MembersInjector.injectChatsRepository(instance, chatsRepositoryProvider.get());
    AndroidPortAdapter_MembersInjector.injectMessagesRepository(instance, messagesRepositoryProvider.get());
    AndroidPortAdapter_MembersInjector.injectNavigationRepository(instance, navigationRepositoryProvider.get());
    AndroidPortAdapter_MembersInjector.injectDustApiPort(instance, dustApiPortProvider.get());
    // A second, separate get() on a ChatListRepository provider. If that binding is unscoped,
    // chatListRepo and chatsRepository hold different objects.
    AndroidPortAdapter_MembersInjector.injectChatListRepo(instance, chatListRepoProvider.get());
    AndroidPortAdapter_MembersInjector.injectDustContactsRepo(instance, dustContactsRepoProvider.get());
    AndroidPortAdapter_MembersInjector.injectMixpanelRepository(instance, mixpanelRepositoryProvider.get());
    AndroidPortAdapter_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    // The caller receives the fully injected instance and nothing here keeps a reference to it, so
    // every call to get() yields a new adapter.
    return instance;
  }

  /**
   * A static entry point that only wraps the providers. No provider is called until get() runs.
   */
  public static AndroidPortAdapter_Factory create(Provider<DustAndroidApp> androidAppProvider,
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
    return new AndroidPortAdapter_Factory(androidAppProvider, contactManagerProvider, accountStoreProvider, remoteConfigPortProvider, chatsRepositoryProvider, messagesRepositoryProvider, navigationRepositoryProvider, dustApiPortProvider, chatListRepoProvider, dustContactsRepoProvider, mixpanelRepositoryProvider, sharedPreferencesHelperProvider);
  }

  /**
   * Uses the no-argument constructor, so all twelve dependencies come from the injector setters
   * and none come from construction.
   */
  public static AndroidPortAdapter newInstance() {
    return new AndroidPortAdapter();
  }
}
