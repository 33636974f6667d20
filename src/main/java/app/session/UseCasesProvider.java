/*
 * Builds ChatViewModel by constructor injection from seven providers through Dagger's Factory
 * interface. get queries every provider and returns a new ChatViewModel each time, so two calls
 * never return the same view model object.
 */
package app.session;

import com.fenmetro.dust.network.DustApiPort;

import dagger.internal.Factory;

import app.main.AppNavigator;

import app.analytics.AppSettings;

import app.chat.AnalyticsTracker;
import app.chat.ChatListRepository;
import app.chat.NavigationController;
import app.chat.SearchStore;

import javax.inject.Provider;

public final class UseCasesProvider implements Factory<ChatViewModel> {
  private final Provider<AppNavigator> appNavigator;

  private final Provider<AppSettings> appSettings;

  private final Provider<DustApiPort> dustApiPort;

  private final Provider<SearchStore> searchStore;

  private final Provider<AnalyticsTracker> analyticsTracker;

  private final Provider<NavigationController> navigationController;

  private final Provider<ChatListRepository> chatListRepository;

  /**
   * Stores the providers only; no ChatViewModel exists until get is called.
   */
  public UseCasesProvider(Provider<AppNavigator> appNavigator,
      Provider<AppSettings> appSettings,
      Provider<DustApiPort> dustApiPort,
      Provider<SearchStore> searchStore,
      Provider<AnalyticsTracker> analyticsTracker,
      Provider<NavigationController> navigationController,
      Provider<ChatListRepository> chatListRepository) {
    this.appNavigator = appNavigator;
    this.appSettings = appSettings;
    this.dustApiPort = dustApiPort;
    this.searchStore = searchStore;
    this.analyticsTracker = analyticsTracker;
    this.navigationController = navigationController;
    this.chatListRepository = chatListRepository;
  }

  public static  UseCasesProvider create(Provider<AppNavigator> appNavigator,
      Provider<AppSettings> appSettings,
      Provider<DustApiPort> dustApiPort,
      Provider<SearchStore> searchStore,
      Provider<AnalyticsTracker> analyticsTracker,
      Provider<NavigationController> navigationController,
      Provider<ChatListRepository> chatListRepository) {
    return new UseCasesProvider(appNavigator, appSettings, dustApiPort, searchStore, analyticsTracker, navigationController, chatListRepository);
  }

  /**
   * Argument order follows the ChatViewModel constructor; this static method lets a caller build
   * one from ready objects without going through providers.
   */
  public static ChatViewModel createUseCases(AppNavigator appNavigator, AppSettings appSettings,
      DustApiPort dustApiPort, SearchStore searchStore, AnalyticsTracker analyticsTracker,
      NavigationController navigationController, ChatListRepository chatListRepository) {
    return new ChatViewModel(appNavigator, appSettings, dustApiPort, searchStore, analyticsTracker, navigationController, chatListRepository);
  }

  @Override
  public ChatViewModel get() {
    // All seven providers are queried on every call, so each ChatViewModel gets whatever they
    // return at that moment.
    return createUseCases(appNavigator.get(), appSettings.get(), dustApiPort.get(), searchStore.get(), analyticsTracker.get(), navigationController.get(), chatListRepository.get());
  }
}
