/*
 * Supplies BiometricAuthHelper instances through Dagger's Factory interface, building each one by
 * constructor from a PreferenceStore and an AccountManager fetched from their providers.
 */
package app.session;

import app.analytics.PreferenceStore;

import account.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BiometricAuthHelperProvider implements Factory<BiometricAuthHelper> {
  private final Provider<PreferenceStore> sharedPrefsProvider;

  private final Provider<AccountManager> accountStoreProvider;

  public BiometricAuthHelperProvider(Provider<PreferenceStore> sharedPrefsProvider,
      Provider<AccountManager> accountStoreProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.accountStoreProvider = accountStoreProvider;
  }

  public static BiometricAuthHelperProvider create(
      Provider<PreferenceStore> sharedPrefsProvider,
      Provider<AccountManager> accountStoreProvider) {
    return new BiometricAuthHelperProvider(sharedPrefsProvider, accountStoreProvider);
  }

  public static BiometricAuthHelper createHelper(PreferenceStore sharedPrefs,
      AccountManager accountStore) {
    return new BiometricAuthHelper(sharedPrefs, accountStore);
  }

  /**
   * Each call queries both providers and returns a new BiometricAuthHelper. Its sessionUnlocked
   * flag therefore starts false and is not shared with any earlier instance.
   */
  @Override
  public BiometricAuthHelper get() {
    return createHelper(sharedPrefsProvider.get(), accountStoreProvider.get());
  }
}
