/*
 * Builds NotificationSoundManager objects for Dagger by keeping a provider of the
 * shared-preferences port and resolving it only when a manager is requested.
 */
package com.fenmetro.dust.dustcore.manager;

import dagger.internal.Factory;

import dust.domain.SharedPreferencesPort;

import javax.inject.Provider;

public final class NotificationSoundManager_Factory
    implements Factory<NotificationSoundManager> {
  private final Provider<SharedPreferencesPort> sharedPreferencesProvider;

  public NotificationSoundManager_Factory(
      Provider<SharedPreferencesPort> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public NotificationSoundManager get() {
    // The provider is asked again on every call, and its result goes straight into the manager's
    // constructor.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static NotificationSoundManager_Factory create(
      Provider<SharedPreferencesPort> sharedPreferencesProvider) {
    return new NotificationSoundManager_Factory(sharedPreferencesProvider);
  }

  /**
   * Lets callers that already hold a preferences port build the manager without going through a
   * provider.
   */
  public static NotificationSoundManager newInstance(SharedPreferencesPort sharedPreferences) {
    return new NotificationSoundManager(sharedPreferences);
  }
}
