/*
 * Assembles UseCases from seven collaborators: a platform port, a preferences port, the API port,
 * and four repositories covering contact search, analytics, navigation and the chat list. The
 * providers are stored when the factory is built. Each get() resolves every provider and feeds the
 * results, in a fixed order, to a single UseCases constructor, so each call gives a separate
 * UseCases object. Callers that already hold the seven values can call newInstance and bypass the
 * providers entirely.
 */
package com.fenmetro.dust.data.manager;

import com.fenmetro.dust.data.adapter.AndroidPort;
import com.fenmetro.dust.data.repository.ChatListRepository;
import com.fenmetro.dust.data.repository.MixpanelRepository;
import com.fenmetro.dust.data.repository.NavigationRepository;
import com.fenmetro.dust.data.repository.SearchContactsRepository;
import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.utils.SharedPreferencesPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCases_Factory implements Factory<UseCases> {
  /**
   * The seven providers are stored as passed. None of them is checked or resolved until get()
   * runs.
   */
  private final Provider<AndroidPort> androidPortProvider;

  private final Provider<SharedPreferencesPort> preferencesPortProvider;

  private final Provider<DustApiPort> dustApiPortProvider;

  private final Provider<SearchContactsRepository> searchContactsRepositoryProvider;

  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  private final Provider<NavigationRepository> navigationRepositoryProvider;

  private final Provider<ChatListRepository> chatListRepositoryProvider;

  public UseCases_Factory(Provider<AndroidPort> androidPortProvider,
      Provider<SharedPreferencesPort> preferencesPortProvider,
      Provider<DustApiPort> dustApiPortProvider,
      Provider<SearchContactsRepository> searchContactsRepositoryProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<ChatListRepository> chatListRepositoryProvider) {
    this.androidPortProvider = androidPortProvider;
    this.preferencesPortProvider = preferencesPortProvider;
    this.dustApiPortProvider = dustApiPortProvider;
    this.searchContactsRepositoryProvider = searchContactsRepositoryProvider;
    this.mixpanelRepositoryProvider = mixpanelRepositoryProvider;
    this.navigationRepositoryProvider = navigationRepositoryProvider;
    this.chatListRepositoryProvider = chatListRepositoryProvider;
  }

  @Override
  public UseCases get() {
    // Arguments resolve left to right, so the platform port is obtained first and the chat list
    // repository last. If a provider throws, the ones after it are never called.
    return newInstance(androidPortProvider.get(), preferencesPortProvider.get(), dustApiPortProvider.get(), searchContactsRepositoryProvider.get(), mixpanelRepositoryProvider.get(), navigationRepositoryProvider.get(), chatListRepositoryProvider.get());
  }

  public static UseCases_Factory create(Provider<AndroidPort> androidPortProvider,
      Provider<SharedPreferencesPort> preferencesPortProvider,
      Provider<DustApiPort> dustApiPortProvider,
      Provider<SearchContactsRepository> searchContactsRepositoryProvider,
      Provider<MixpanelRepository> mixpanelRepositoryProvider,
      Provider<NavigationRepository> navigationRepositoryProvider,
      Provider<ChatListRepository> chatListRepositoryProvider) {
    return new UseCases_Factory(androidPortProvider, preferencesPortProvider, dustApiPortProvider, searchContactsRepositoryProvider, mixpanelRepositoryProvider, navigationRepositoryProvider, chatListRepositoryProvider);
  }

  /**
   * The parameter order must match the UseCases constructor exactly. Swapping two repositories of
   * different types would fail to compile, but the order would otherwise be silently relied on by
   * get().
   */
  public static UseCases newInstance(AndroidPort androidPort,
      SharedPreferencesPort preferencesPort, DustApiPort dustApiPort,
      SearchContactsRepository searchContactsRepository, MixpanelRepository mixpanelRepository,
      NavigationRepository navigationRepository, ChatListRepository chatListRepository) {
    return new UseCases(androidPort, preferencesPort, dustApiPort, searchContactsRepository, mixpanelRepository, navigationRepository, chatListRepository);
  }
}
