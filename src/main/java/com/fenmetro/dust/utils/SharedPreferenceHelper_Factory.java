/*
 * Builds a SharedPreferenceHelper for Dagger from a Context provider: get fetches the Context and
 * calls newInstance, which constructs the helper.
 */
package com.fenmetro.dust.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferenceHelper_Factory implements Factory<SharedPreferenceHelper> {
  private final Provider<Context> contextProvider;

  public SharedPreferenceHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferenceHelper get() {
    // Each get asks the provider again and constructs a new helper, so two calls never return the
    // same instance.
    return newInstance(contextProvider.get());
  }

  public static SharedPreferenceHelper_Factory create(Provider<Context> contextProvider) {
    return new SharedPreferenceHelper_Factory(contextProvider);
  }

  public static SharedPreferenceHelper newInstance(Context context) {
    return new SharedPreferenceHelper(context);
  }
}
