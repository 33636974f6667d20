/*
 * Builds MixpanelRepository objects for Dagger from a SharedPreferenceHelper, an account store
 * port and an Android Context. create() stores the providers, and get() resolves them all on each
 * call before newInstance calls the constructor. DustMessagesRepository_Factory takes this
 * repository as an input.
 */
package com.fenmetro.dust.data.repository;

import android.content.Context;

import dust.domain.AccountStorePort;
import com.fenmetro.dust.utils.SharedPreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MixpanelRepository_Factory implements Factory<MixpanelRepository> {
  // The providers are held unresolved, so none of the three dependencies is obtained until get()
  // is called.
  private final Provider<SharedPreferenceHelper> preferencesProvider;

  private final Provider<AccountStorePort> accountStoreProvider;

  private final Provider<Context> contextProvider;

  public MixpanelRepository_Factory(Provider<SharedPreferenceHelper> preferencesProvider,
      Provider<AccountStorePort> accountStoreProvider, Provider<Context> contextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MixpanelRepository get() {
    // Resolution follows parameter order: preferences first, then account store, then context. If
    // any step fails, no repository is created.
    return newInstance(preferencesProvider.get(), accountStoreProvider.get(), contextProvider.get());
  }

  public static MixpanelRepository_Factory create(
      Provider<SharedPreferenceHelper> preferencesProvider,
      Provider<AccountStorePort> accountStoreProvider, Provider<Context> contextProvider) {
    return new MixpanelRepository_Factory(preferencesProvider, accountStoreProvider, contextProvider);
  }

  public static MixpanelRepository newInstance(SharedPreferenceHelper preferences,
      AccountStorePort accountStore, Context context) {
    // Argument order must follow the constructor's parameter list.
    return new MixpanelRepository(preferences, accountStore, context);
  }
}
