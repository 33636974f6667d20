/*
 * Fills the dependency fields of a SignUpFragment from five Providers that are held from
 * construction onward. The constructor or the static create factory stores the Providers. Each
 * injectMembers call asks every Provider for one value and passes it to a static helper that
 * writes a single field of the fragment. The helpers are public, so a caller that already holds an
 * object can set one field without a Provider. Whether repeated injections receive shared or new
 * objects depends only on what each Provider returns.
 */
package com.fenmetro.dust.dustapp.fragments.onboarding;

import com.fenmetro.dust.dustcore.coordinators.AccountCoordinator;
import com.fenmetro.dust.dustcore.coordinators.OnboardingCoordinator;

import dagger.MembersInjector;

import dust.domain.DustApiPort;
import dust.domain.repositories.MixpanelRepository;
import dust.domain.repositories.NavigationRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  // The Provider fields are final and assigned once. None is checked for null, so a null Provider
  // fails with a NullPointerException only when injectMembers calls get on it, not at
  // construction.
  private final Provider<AccountCoordinator> accountCoordinatorProvider;

  private final Provider<OnboardingCoordinator> onboardingCoordinatorProvider;

  // The name says bottom menu, but the type is NavigationRepository; its value goes to the
  // fragment field bottomMenuRepository.
  private final Provider<NavigationRepository> bottomMenuRepositoryProvider;

  private final Provider<MixpanelRepository> mixpanelProvider;

  private final Provider<DustApiPort> apiPortProvider;

  public SignUpFragment_MembersInjector(
      Provider<AccountCoordinator> accountCoordinatorProvider,
      Provider<OnboardingCoordinator> onboardingCoordinatorProvider,
      Provider<NavigationRepository> bottomMenuRepositoryProvider,
      Provider<MixpanelRepository> mixpanelProvider, Provider<DustApiPort> apiPortProvider) {
    this.accountCoordinatorProvider = accountCoordinatorProvider;
    this.onboardingCoordinatorProvider = onboardingCoordinatorProvider;
    this.bottomMenuRepositoryProvider = bottomMenuRepositoryProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.apiPortProvider = apiPortProvider;
  }

  // Builds the same injector as the constructor but returns it as the MembersInjector interface,
  // so callers see only injectMembers.
  public static MembersInjector<SignUpFragment> create(
      Provider<AccountCoordinator> accountCoordinatorProvider,
      Provider<OnboardingCoordinator> onboardingCoordinatorProvider,
      Provider<NavigationRepository> bottomMenuRepositoryProvider,
      Provider<MixpanelRepository> mixpanelProvider, Provider<DustApiPort> apiPortProvider) {
    return new SignUpFragment_MembersInjector(accountCoordinatorProvider, onboardingCoordinatorProvider, bottomMenuRepositoryProvider, mixpanelProvider, apiPortProvider);}

  // Calls the Providers in field order: account, onboarding, navigation, mixpanel, then API. If
  // one throws, the fields set before it keep their new values and the later ones stay unchanged.
  // A null instance fails in the first helper, after accountCoordinatorProvider.get has already
  // run.
  @Override
  public void injectMembers(SignUpFragment instance) {
    injectAccountCoordinator(instance, accountCoordinatorProvider.get());
    injectOnboardingCoordinator(instance, onboardingCoordinatorProvider.get());
    injectBottomMenuRepository(instance, bottomMenuRepositoryProvider.get());
    injectMixpanel(instance, mixpanelProvider.get());
    injectApiPort(instance, apiPortProvider.get());
  }

  public static void injectAccountCoordinator(SignUpFragment instance,
      AccountCoordinator accountCoordinator) {
    instance.accountCoordinator = accountCoordinator;
  }

  public static void injectOnboardingCoordinator(SignUpFragment instance,
      OnboardingCoordinator onboardingCoordinator) {
    instance.onboardingCoordinator = onboardingCoordinator;
  }

  public static void injectBottomMenuRepository(SignUpFragment instance,
      NavigationRepository bottomMenuRepository) {
    instance.bottomMenuRepository = bottomMenuRepository;
  }

  public static void injectMixpanel(SignUpFragment instance, MixpanelRepository mixpanel) {
    instance.mixpanel = mixpanel;
  }

  public static void injectApiPort(SignUpFragment instance, DustApiPort apiPort) {
    instance.apiPort = apiPort;
  }
}
