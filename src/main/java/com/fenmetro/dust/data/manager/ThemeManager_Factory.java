/*
 * Supplies ThemeManager instances from a SharedPreferencesPort provider. The same path is
 * reachable either through get() or by passing a port to newInstance.
 */
package com.fenmetro.dust.data.manager;

import com.fenmetro.dust.utils.SharedPreferencesPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeManager_Factory implements Factory<ThemeManager> {
  private final Provider<SharedPreferencesPort> sharedPreferencesProvider;

  public ThemeManager_Factory(Provider<SharedPreferencesPort> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ThemeManager get() {
    // The port is resolved per call, and a new ThemeManager wraps whatever the provider returns.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static ThemeManager_Factory create(
      Provider<SharedPreferencesPort> sharedPreferencesProvider) {
    return new ThemeManager_Factory(sharedPreferencesProvider);
  }

  public static ThemeManager newInstance(SharedPreferencesPort sharedPreferences) {
    return new ThemeManager(sharedPreferences);
  }
}
