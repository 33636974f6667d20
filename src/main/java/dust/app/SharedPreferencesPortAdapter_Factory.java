/*
 * Supplies SharedPreferencesPortAdapter objects to Dagger by reading a SharedPreferenceHelper and
 * a Context from two providers and passing both to the adapter's constructor on each get, with no
 * caching between calls.
 */
package dust.app;

import android.content.Context;

import dagger.internal.Factory;

import dust.domain.SharedPreferenceHelper;

import javax.inject.Provider;

public final class SharedPreferencesPortAdapter_Factory implements Factory<SharedPreferencesPortAdapter> {
  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  private final Provider<Context> contextProvider;

  public SharedPreferencesPortAdapter_Factory(
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<Context> contextProvider) {
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesPortAdapter get() {
    // The helper provider is called before the Context provider, matching the constructor's
    // parameter order; if the first throws, the second is never asked.
    return newInstance(sharedPreferenceHelperProvider.get(), contextProvider.get());
  }

  public static SharedPreferencesPortAdapter_Factory create(
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<Context> contextProvider) {
    return new SharedPreferencesPortAdapter_Factory(sharedPreferenceHelperProvider, contextProvider);
  }

  /**
   * Lets a caller that already holds both values build the adapter without going through
   * providers.
   */
  public static SharedPreferencesPortAdapter newInstance(
      SharedPreferenceHelper sharedPreferenceHelper, Context context) {
    return new SharedPreferencesPortAdapter(sharedPreferenceHelper, context);
  }
}
