/*
 * Dagger factory that builds a DustApiProvider with its no-argument constructor. It then fills the
 * instance's firebaseSessionPort field from the stored provider and returns it.
 */
package dust.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DustApiProvider_Factory implements Factory<DustApiProvider> {
  private final Provider<FirebaseSessionPort> firebaseSessionPortProvider;

  public DustApiProvider_Factory(Provider<FirebaseSessionPort> firebaseSessionPortProvider) {
    this.firebaseSessionPortProvider = firebaseSessionPortProvider;
  }

  @Override
  public DustApiProvider get() {
    // Construction and field injection are separate steps, and the instance is returned only after
    // the field write, so get's result already has its session port assigned.
    DustApiProvider instance = newInstance();
    DefaultApiProviderPortAdapter_MembersInjector.injectFirebaseSessionPort(instance, firebaseSessionPortProvider.get());
    return instance;
  }

  public static DustApiProvider_Factory create(
      Provider<FirebaseSessionPort> firebaseSessionPortProvider) {
    return new DustApiProvider_Factory(firebaseSessionPortProvider);
  }

  public static DustApiProvider newInstance() {
    return new DustApiProvider();
  }
}
