/*
 * Assembles a UseCases object from seven collaborators: the Android and shared-preferences ports,
 * the Dust API port, and the search-contacts, Mixpanel, navigation and chat-list repositories. The
 * constructor and create() only store providers; nothing is resolved until get(). get() asks each
 * provider once and passes the results to newInstance() in a fixed order. Because resolution
 * waits, a failing dependency only shows up when a UseCases is first requested, not when this
 * factory is built.
 */
package dust.domain;

import dagger.internal.Factory;

import dust.domain.repositories.ChatListRepository;
import dust.domain.repositories.MixpanelRepository;
import dust.domain.repositories.NavigationRepository;
import dust.domain.repositories.SearchContactsRepository;

import javax.inject.Provider;

public final class UseCases_Factory implements Factory<UseCases> {
  private final Provider<AndroidPort> androidPortProvider;

  private final Provider<SharedPreferencesPort> preferencesPortProvider;

  private final Provider<DustApiPort> dustApiPortProvider;

  private final Provider<SearchContactsRepository> searchContactsRepositoryProvider;

  private final Provider<MixpanelRepository> mixpanelRepositoryProvider;

  private final Provider<NavigationRepository> navigationRepositoryProvider;

  private final Provider<ChatListRepository> chatListRepositoryProvider;

  /**
   * Only stores providers and calls none of them, so building the factory leaves the dependencies
   * untouched.
   */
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
    // Java evaluates arguments left to right, so providers are called from the Android port first
    // to the chat-list repository last. If one throws, those after it are never called.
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
   * Lets callers that already hold all seven instances build UseCases directly, with no provider
   * lookups.
   */
  public static UseCases newInstance(AndroidPort androidPort,
      SharedPreferencesPort preferencesPort, DustApiPort dustApiPort,
      SearchContactsRepository searchContactsRepository, MixpanelRepository mixpanelRepository,
      NavigationRepository navigationRepository, ChatListRepository chatListRepository) {
    return new UseCases(androidPort, preferencesPort, dustApiPort, searchContactsRepository, mixpanelRepository, navigationRepository, chatListRepository);
  }
}
