/*
 * Injects the firebaseSessionPort field into an existing DustApiProvider by reusing the setter in
 * DefaultApiProviderPortAdapter_MembersInjector. That setter accepts a DustApiProvider because
 * DustApiProvider is a subtype of DefaultApiProviderPortAdapter.
 */
package dust.domain;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DustApiProvider_MembersInjector implements MembersInjector<DustApiProvider> {
  private final Provider<FirebaseSessionPort> firebaseSessionPortProvider;

  public DustApiProvider_MembersInjector(
      Provider<FirebaseSessionPort> firebaseSessionPortProvider) {
    this.firebaseSessionPortProvider = firebaseSessionPortProvider;
  }

  public static MembersInjector<DustApiProvider> create(
      Provider<FirebaseSessionPort> firebaseSessionPortProvider) {
    return new DustApiProvider_MembersInjector(firebaseSessionPortProvider);
  }

  @Override
  public void injectMembers(DustApiProvider instance) {
    // A value is requested from the provider on each injection.
    DefaultApiProviderPortAdapter_MembersInjector.injectFirebaseSessionPort(instance, firebaseSessionPortProvider.get());
  }
}
