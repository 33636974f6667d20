/*
 * Supplies DustMessagesRepository objects for Dagger from eleven providers, several of which are
 * other repositories in this package. create() wraps the providers in a new factory. get()
 * resolves every provider at call time and forwards the results to newInstance, which invokes the
 * repository constructor. No objects are cached here beyond the provider references, so reuse of
 * dependencies between get() calls is decided entirely by the providers' own bindings.
 */
package com.fenmetro.dust.data.repository;

import com.fenmetro.dust.dao.ChatListDao;
import com.fenmetro.dust.dao.KeyBundleDao;
import com.fenmetro.dust.data.adapter.RemoteConfigPort;
import com.fenmetro.dust.data.manager.NetworkConnectionManager;
import com.fenmetro.dust.data.store.AccountStore;
import com.fenmetro.dust.e2ee.manager.E2eeManager;
import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.network.SocketPort;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DustMessagesRepository_Factory implements Factory<DustMessagesRepository> {
  private final Provider<SocketPort> socketPortProvider;

  // AccountStore here is com.fenmetro.dust.data.store.AccountStore, a different type from the
  // same-named class that DustUserAccountRepository_Factory injects, so the two providers are not
  // interchangeable.
  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<DustApiPort> apiPortProvider;

  private final Provider<ChatListDao> chatListDaoProvider;

  // The field is spelled e2EeManagerProvider, and the same spelling is used for the matching
  // constructor and create() parameters, so renaming it means touching all three.
  private final Provider<E2eeManager> e2EeManagerProvider;

  private final Provider<MixpanelRepository> mixpanelProvider;

  private final Provider<MediaRepository> mediaRepositoryProvider;

  private final Provider<KeyBundleDao> keyBundleDaoProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  // MediaRepository, MixpanelRepository and AppRatingRepository are themselves injected
  // repositories, so building this repository also requires each of them to be resolvable first.
  private final Provider<AppRatingRepository> appRatingRepositoryProvider;

  private final Provider<RemoteConfigPort> remoteConfigProvider;

  public DustMessagesRepository_Factory(Provider<SocketPort> socketPortProvider,
      Provider<AccountStore> accountStoreProvider, Provider<DustApiPort> apiPortProvider,
      Provider<ChatListDao> chatListDaoProvider, Provider<E2eeManager> e2EeManagerProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<KeyBundleDao> keyBundleDaoProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<AppRatingRepository> appRatingRepositoryProvider,
      Provider<RemoteConfigPort> remoteConfigProvider) {
    this.socketPortProvider = socketPortProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.apiPortProvider = apiPortProvider;
    this.chatListDaoProvider = chatListDaoProvider;
    this.e2EeManagerProvider = e2EeManagerProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.mediaRepositoryProvider = mediaRepositoryProvider;
    this.keyBundleDaoProvider = keyBundleDaoProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.appRatingRepositoryProvider = appRatingRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public DustMessagesRepository get() {
    // All eleven providers are resolved in this order on every call. An exception from any one of
    // them, for example the encryption manager or a DAO, stops construction before the repository
    // exists.
    return newInstance(socketPortProvider.get(), accountStoreProvider.get(), apiPortProvider.get(), chatListDaoProvider.get(), e2EeManagerProvider.get(), mixpanelProvider.get(), mediaRepositoryProvider.get(), keyBundleDaoProvider.get(), networkConnectionManagerProvider.get(), appRatingRepositoryProvider.get(), remoteConfigProvider.get());
  }

  public static DustMessagesRepository_Factory create(Provider<SocketPort> socketPortProvider,
      Provider<AccountStore> accountStoreProvider, Provider<DustApiPort> apiPortProvider,
      Provider<ChatListDao> chatListDaoProvider, Provider<E2eeManager> e2EeManagerProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<MediaRepository> mediaRepositoryProvider,
      Provider<KeyBundleDao> keyBundleDaoProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<AppRatingRepository> appRatingRepositoryProvider,
      Provider<RemoteConfigPort> remoteConfigProvider) {
    return new DustMessagesRepository_Factory(socketPortProvider, accountStoreProvider, apiPortProvider, chatListDaoProvider, e2EeManagerProvider, mixpanelProvider, mediaRepositoryProvider, keyBundleDaoProvider, networkConnectionManagerProvider, appRatingRepositoryProvider, remoteConfigProvider);
  }

  public static DustMessagesRepository newInstance(SocketPort socketPort,
      AccountStore accountStore, DustApiPort apiPort, ChatListDao chatListDao,
      E2eeManager e2EeManager, MixpanelRepository mixpanel, MediaRepository mediaRepository,
      KeyBundleDao keyBundleDao, NetworkConnectionManager networkConnectionManager,
      AppRatingRepository appRatingRepository, RemoteConfigPort remoteConfig) {
    // Eleven positional arguments with mostly distinct types; the order must match the repository
    // constructor, or the call will fail to compile.
    return new DustMessagesRepository(socketPort, accountStore, apiPort, chatListDao, e2EeManager, mixpanel, mediaRepository, keyBundleDao, networkConnectionManager, appRatingRepository, remoteConfig);
  }
}
