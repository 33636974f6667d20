/*
 * Builds ThemeManager objects for Dagger from a stored provider of the shared-preferences port,
 * which is resolved only when an instance is requested.
 */
package com.fenmetro.dust.dustcore.manager;

import dagger.internal.Factory;

import dust.domain.SharedPreferencesPort;

import javax.inject.Provider;

public final class ThemeManager_Factory implements Factory<ThemeManager> {
  private final Provider<SharedPreferencesPort> sharedPreferencesProvider;

  public ThemeManager_Factory(Provider<SharedPreferencesPort> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ThemeManager get() {
    // Each call asks the provider again and hands its result to a new ThemeManager.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static ThemeManager_Factory create(
      Provider<SharedPreferencesPort> sharedPreferencesProvider) {
    return new ThemeManager_Factory(sharedPreferencesProvider);
  }

  /**
   * Builds the manager directly from a preferences port the caller already holds.
   */
  public static ThemeManager newInstance(SharedPreferencesPort sharedPreferences) {
    return new ThemeManager(sharedPreferences);
  }
}
