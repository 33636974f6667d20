/*
 * Sets the firebaseSessionPort field on a DefaultApiProviderPortAdapter after it is built.
 * injectMembers pulls a value from the stored provider and passes it to the static
 * injectFirebaseSessionPort. The DustApiProvider factory and injector also call that method to
 * fill the same field.
 */
package dust.domain;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DefaultApiProviderPortAdapter_MembersInjector implements MembersInjector<DefaultApiProviderPortAdapter> {
  private final Provider<FirebaseSessionPort> firebaseSessionPortProvider;

  public DefaultApiProviderPortAdapter_MembersInjector(
      Provider<FirebaseSessionPort> firebaseSessionPortProvider) {
    this.firebaseSessionPortProvider = firebaseSessionPortProvider;
  }

  public static MembersInjector<DefaultApiProviderPortAdapter> create(
      Provider<FirebaseSessionPort> firebaseSessionPortProvider) {
    return new DefaultApiProviderPortAdapter_MembersInjector(firebaseSessionPortProvider);
  }

  @Override
  public void injectMembers(DefaultApiProviderPortAdapter instance) {
    injectFirebaseSessionPort(instance, firebaseSessionPortProvider.get());
  }

  /**
   * Writes the field directly, so the field cannot be private, and no null check is made on the
   * value.
   */
  public static void injectFirebaseSessionPort(DefaultApiProviderPortAdapter instance,
      FirebaseSessionPort firebaseSessionPort) {
    instance.firebaseSessionPort = firebaseSessionPort;
  }
}
