/*
 * Fills seven dependency fields of a SignUpPhoneFragment, covering coordinators, stored
 * preferences, analytics, remote config and network state. The constructor or create captures the
 * seven Providers once. Each injectMembers call then pulls one value from every Provider and
 * passes it to a matching static helper, which assigns the fragment's field directly. This means
 * those fields must be reachable from this package. The helpers can also be called on their own to
 * set a single dependency, for example with a prepared object and no Provider.
 */
package com.fenmetro.dust.dustapp.fragments.onboarding;

import com.fenmetro.dust.dustcore.coordinators.AccountCoordinator;
import com.fenmetro.dust.dustcore.coordinators.FirebaseSessionCoordinator;
import com.fenmetro.dust.dustcore.coordinators.OnboardingCoordinator;

import dagger.MembersInjector;

import dust.domain.NetworkConnectionManager;
import dust.domain.RemoteConfigPort;
import dust.domain.SharedPreferenceHelper;
import dust.domain.repositories.MixpanelRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SignUpPhoneFragment_MembersInjector implements MembersInjector<SignUpPhoneFragment> {
  // Each Provider is stored as given, without a null check. A null Provider only surfaces as a
  // NullPointerException at the matching get call inside injectMembers.
  private final Provider<AccountCoordinator> accountCoordinatorProvider;

  private final Provider<OnboardingCoordinator> onboardingCoordinatorProvider;

  private final Provider<FirebaseSessionCoordinator> firebaseSessionCoordinatorProvider;

  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  private final Provider<MixpanelRepository> mixpanelProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  private final Provider<NetworkConnectionManager> networkConnectionManagerProvider;

  // All seven parameter types are distinct Provider types, so passing two arguments in swapped
  // positions here or in create fails to compile instead of wiring the wrong dependency.
  public SignUpPhoneFragment_MembersInjector(
      Provider<AccountCoordinator> accountCoordinatorProvider,
      Provider<OnboardingCoordinator> onboardingCoordinatorProvider,
      Provider<FirebaseSessionCoordinator> firebaseSessionCoordinatorProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider) {
    this.accountCoordinatorProvider = accountCoordinatorProvider;
    this.onboardingCoordinatorProvider = onboardingCoordinatorProvider;
    this.firebaseSessionCoordinatorProvider = firebaseSessionCoordinatorProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.remoteConfigPortProvider = remoteConfigPortProvider;
    this.networkConnectionManagerProvider = networkConnectionManagerProvider;
  }

  // Same as calling the constructor, but returned as the MembersInjector interface.
  public static MembersInjector<SignUpPhoneFragment> create(
      Provider<AccountCoordinator> accountCoordinatorProvider,
      Provider<OnboardingCoordinator> onboardingCoordinatorProvider,
      Provider<FirebaseSessionCoordinator> firebaseSessionCoordinatorProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<MixpanelRepository> mixpanelProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<NetworkConnectionManager> networkConnectionManagerProvider) {
    return new SignUpPhoneFragment_MembersInjector(accountCoordinatorProvider, onboardingCoordinatorProvider, firebaseSessionCoordinatorProvider, sharedPreferenceHelperProvider, mixpanelProvider, remoteConfigPortProvider, networkConnectionManagerProvider);
  }

  // Makes seven get calls per injection, so injecting two fragments calls each Provider twice. The
  // calls run in field order, from the account coordinator to the network connection manager. A
  // Provider that throws leaves the fields before it already replaced and the fields after it
  // untouched.
  @Override
  public void injectMembers(SignUpPhoneFragment instance) {
    injectAccountCoordinator(instance, accountCoordinatorProvider.get());
    injectOnboardingCoordinator(instance, onboardingCoordinatorProvider.get());
    injectFirebaseSessionCoordinator(instance, firebaseSessionCoordinatorProvider.get());
    injectSharedPreferenceHelper(instance, sharedPreferenceHelperProvider.get());
    injectMixpanel(instance, mixpanelProvider.get());
    injectRemoteConfigPort(instance, remoteConfigPortProvider.get());
    injectNetworkConnectionManager(instance, networkConnectionManagerProvider.get());
  }

  public static void injectAccountCoordinator(SignUpPhoneFragment instance,
      AccountCoordinator accountCoordinator) {
    instance.accountCoordinator = accountCoordinator;
  }

  public static void injectOnboardingCoordinator(SignUpPhoneFragment instance,
      OnboardingCoordinator onboardingCoordinator) {
    instance.onboardingCoordinator = onboardingCoordinator;
  }

  public static void injectFirebaseSessionCoordinator(SignUpPhoneFragment instance,
      FirebaseSessionCoordinator firebaseSessionCoordinator) {
    instance.firebaseSessionCoordinator = firebaseSessionCoordinator;
  }

  public static void injectSharedPreferenceHelper(SignUpPhoneFragment instance,
      SharedPreferenceHelper sharedPreferenceHelper) {
    instance.sharedPreferenceHelper = sharedPreferenceHelper;
  }

  public static void injectMixpanel(SignUpPhoneFragment instance, MixpanelRepository mixpanel) {
    instance.mixpanel = mixpanel;
  }

  public static void injectRemoteConfigPort(SignUpPhoneFragment instance,
      RemoteConfigPort remoteConfigPort) {
    instance.remoteConfigPort = remoteConfigPort;
  }

  // This is the last assignment made by injectMembers. Once that method returns without throwing,
  // all seven fields hold values from their Providers.
  public static void injectNetworkConnectionManager(SignUpPhoneFragment instance,
      NetworkConnectionManager networkConnectionManager) {
    instance.networkConnectionManager = networkConnectionManager;
  }
}
