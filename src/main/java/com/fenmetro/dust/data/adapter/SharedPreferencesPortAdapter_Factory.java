/*
 * Creates SharedPreferencesPortAdapter through constructor injection from two stored providers,
 * one for SharedPreferenceHelper and one for Context. get() resolves both on every call and passes
 * them to the constructor in the order helper, then context. The result is a new adapter each
 * time.
 */
package com.fenmetro.dust.data.adapter;

import android.content.Context;

import com.fenmetro.dust.utils.SharedPreferenceHelper;

import dagger.internal.Factory;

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
    // The helper provider is called before the context provider. If the helper provider throws,
    // the context provider is never asked.
    return newInstance(sharedPreferenceHelperProvider.get(), contextProvider.get());
  }

  public static SharedPreferencesPortAdapter_Factory create(
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<Context> contextProvider) {
    return new SharedPreferencesPortAdapter_Factory(sharedPreferenceHelperProvider, contextProvider);
  }

  /**
   * Can also be called directly with objects already in hand. The argument order has to match
   * SharedPreferencesPortAdapter's constructor.
   */
  public static SharedPreferencesPortAdapter newInstance(
      SharedPreferenceHelper sharedPreferenceHelper, Context context) {
    return new SharedPreferencesPortAdapter(sharedPreferenceHelper, context);
  }
}
