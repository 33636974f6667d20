/*
 * Builds OnBoardingViewModel objects for Dagger from six dependencies: a FirebaseManager, a
 * network connection manager, a NavigationRepository, a remote config port, an account manager and
 * an API port. Each is held as a Provider and resolved only when get() runs. No field injection
 * follows construction, so get() and newInstance set up the object the same way. create gives a
 * static way to build the factory.
 */
package com.fenmetro.dust.data.viewmodel;

import com.fenmetro.dust.data.adapter.RemoteConfigPort;
import com.fenmetro.dust.data.manager.AccountManager;
import com.fenmetro.dust.data.manager.FirebaseManager;
import com.fenmetro.dust.data.manager.NetworkConnectionManager;
import com.fenmetro.dust.data.repository.NavigationRepository;
import com.fenmetro.dust.network.DustApiPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnBoardingViewModel_Factory implements Factory<OnBoardingViewModel> {
  private final Provider<FirebaseManager> firebaseManagerProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  /**
   * Holds a NavigationRepository provider under this name, and its value becomes the third
   * constructor argument.
   */
  private final Provider<NavigationRepository> bottomMenuRepositoryProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<DustApiPort> apiPortProvider;

  public OnBoardingViewModel_Factory(Provider<FirebaseManager> firebaseManagerProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<NavigationRepository> bottomMenuRepositoryProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<AccountManager> accountManagerProvider, Provider<DustApiPort> apiPortProvider) {
    this.firebaseManagerProvider = firebaseManagerProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
    this.bottomMenuRepositoryProvider = bottomMenuRepositoryProvider;
    this.remoteConfigPortProvider = remoteConfigPortProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.apiPortProvider = apiPortProvider;
  }

  @Override
  public OnBoardingViewModel get() {
    // Each call asks all six providers and returns a new view model. The providers are asked in
    // constructor order, since Java evaluates arguments left to right. A provider that throws
    // stops the build before the constructor runs.
    return newInstance(firebaseManagerProvider.get(), networkConnectionManagerProvider.get(), bottomMenuRepositoryProvider.get(), remoteConfigPortProvider.get(), accountManagerProvider.get(), apiPortProvider.get());
  }

  public static OnBoardingViewModel_Factory create(
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider,
      Provider<NavigationRepository> bottomMenuRepositoryProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<AccountManager> accountManagerProvider, Provider<DustApiPort> apiPortProvider) {
    return new OnBoardingViewModel_Factory(firebaseManagerProvider, networkConnectionManagerProvider, bottomMenuRepositoryProvider, remoteConfigPortProvider, accountManagerProvider, apiPortProvider);
  }

  /**
   * Parameter order must match the OnBoardingViewModel constructor, because the values are passed
   * straight through.
   */
  public static OnBoardingViewModel newInstance(FirebaseManager firebaseManager,
      NetworkConnectionManager networkConnectionManager,
      NavigationRepository bottomMenuRepository, RemoteConfigPort remoteConfigPort,
      AccountManager accountManager, DustApiPort apiPort) {
    return new OnBoardingViewModel(firebaseManager, networkConnectionManager, bottomMenuRepository, remoteConfigPort, accountManager, apiPort);
  }
}
