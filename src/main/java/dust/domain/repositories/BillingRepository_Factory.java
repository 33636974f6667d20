/*
 * Dagger factory that builds BillingRepository from an Android Context, the API port and a
 * preferences helper. Each is held as a provider and resolved only inside get().
 */
package dust.domain.repositories;

import android.content.Context;

import dagger.internal.Factory;

import dust.domain.DustApiPort;
import dust.domain.SharedPreferenceHelper;

import javax.inject.Provider;

public final class BillingRepository_Factory implements Factory<BillingRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DustApiPort> dustApiProvider;

  private final Provider<SharedPreferenceHelper> preferencesHelperProvider;

  public BillingRepository_Factory(Provider<Context> contextProvider,
      Provider<DustApiPort> dustApiProvider,
      Provider<SharedPreferenceHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.dustApiProvider = dustApiProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public BillingRepository get() {
    // Each get() pulls one value from every provider and constructs a new BillingRepository; the
    // factory itself caches nothing.
    return newInstance(contextProvider.get(), dustApiProvider.get(), preferencesHelperProvider.get());
  }

  public static BillingRepository_Factory create(Provider<Context> contextProvider,
      Provider<DustApiPort> dustApiProvider,
      Provider<SharedPreferenceHelper> preferencesHelperProvider) {
    return new BillingRepository_Factory(contextProvider, dustApiProvider, preferencesHelperProvider);
  }

  /**
   * Lets callers with already-resolved dependencies build the repository without providers; get()
   * delegates here.
   */
  public static BillingRepository newInstance(Context context, DustApiPort dustApi,
      SharedPreferenceHelper preferencesHelper) {
    return new BillingRepository(context, dustApi, preferencesHelper);
  }
}
