/*
 * Builds AndroidPortAdapter objects for Dagger in two stages: a bare instance from the no-argument
 * constructor, then eleven field assignments through the static setters of
 * AndroidPortAdapter_MembersInjector. The factory holds one provider per field and asks each for a
 * value only inside get, so dependencies are resolved per request, not when the factory is built.
 * Because the fields are filled after construction on this path, the adapter's constructor cannot
 * see any of them.
 */
package dust.app;

import com.fenmetro.dust.dustcore.components.DustAndroidApp;
import com.fenmetro.dust.dustcore.service.ContactService;

import dagger.internal.Factory;

import dust.domain.AccountStorePort;
import dust.domain.DustApiPort;
import dust.domain.RemoteConfigPort;
import dust.domain.SharedPreferenceHelper;
import dust.domain.repositories.ChatListRepository;
import dust.domain.repositories.DustContactsRepository;
import dust.domain.repositories.MixpanelRepository;
import dust.domain.repositories.NavigationRepository;

import javax.inject.Provider;

public final class AndroidPortAdapter_Factory implements Factory<AndroidPortAdapter> {
  private final Provider<DustAndroidApp> androidAppProvider;

  private final Provider<ContactService> contactServiceProvider;

  private final Provider<AccountStorePort> accountStoreProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  /**
   * chatsRepositoryProvider and chatListRepoProvider share the type ChatListRepository but are
   * kept apart; whether they yield the same repository depends only on the providers handed in.
   */
  private final Provider<ChatListRepository> chatsRepositoryProvider;

  private final Provider<NavigationRepository> navigationRepositoryProvider;

  private final Provider<DustApiPort> dustApiPortProvider;

  private final Provider<ChatListRepository> chatListRepoProvider;

  private final Provider<DustContactsRepository> dustContactsRepoProvider;

  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  private final Provider<SharedPreferenceHelper> sharedPreferencesHelperProvider;

  /**
   * Only stores the providers; nothing is resolved here, and each provider is first called from
   * get.
   */
  public AndroidPortAdapter_Factory(Provider<DustAndroidApp> androidAppProvider,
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

  @Override
  public AndroidPortAdapter get() {
    // The adapter returned by newInstance has every injected field still unset until the calls
    // below run.
    AndroidPortAdapter instance = newInstance();
    // Each provider is called once per get, in this fixed order; if one throws, the partly filled
    // instance is dropped and never returned.
    AndroidPortAdapter_MembersInjector.injectAndroidApp(instance, androidAppProvider.get());
    AndroidPortAdapter_MembersInjector.injectContactService(instance, contactServiceProvider.get());
    AndroidPortAdapter_MembersInjector.injectAccountStore(instance, accountStoreProvider.get());
    AndroidPortAdapter_MembersInjector.injectRemoteConfigPort(instance, remoteConfigPortProvider.get());
    AndroidPortAdapter_MembersInjector.injectChatsRepository(instance, chatsRepositoryProvider.get());
    AndroidPortAdapter_MembersInjector.injectNavigationRepository(instance, navigationRepositoryProvider.get());
    AndroidPortAdapter_MembersInjector.injectDustApiPort(instance, dustApiPortProvider.get());
    AndroidPortAdapter_MembersInjector.injectChatListRepo(instance, chatListRepoProvider.get());
    AndroidPortAdapter_MembersInjector.injectDustContactsRepo(instance, dustContactsRepoProvider.get());
    AndroidPortAdapter_MembersInjector.injectMixpanelRepository(instance, mixpanelRepositoryProvider.get());
    AndroidPortAdapter_MembersInjector.injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    return instance;
  }

  /**
   * Arguments pass straight to the constructor in the same order; the two ChatListRepository
   * parameters have the same type, so swapping them still compiles and silently switches which
   * field each one fills.
   */
  public static AndroidPortAdapter_Factory create(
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
    return new AndroidPortAdapter_Factory(androidAppProvider, contactServiceProvider, accountStoreProvider, remoteConfigPortProvider, chatsRepositoryProvider, navigationRepositoryProvider, dustApiPortProvider, chatListRepoProvider, dustContactsRepoProvider, mixpanelRepositoryProvider, sharedPreferencesHelperProvider);
  }

  /**
   * Skips all field injection; a caller using this directly gets an adapter whose dependencies
   * must still be set through the MembersInjector setters.
   */
  public static AndroidPortAdapter newInstance() {
    return new AndroidPortAdapter();
  }
}
