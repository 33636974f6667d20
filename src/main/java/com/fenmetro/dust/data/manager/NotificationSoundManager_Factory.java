/*
 * Turns a SharedPreferencesPort provider into NotificationSoundManager instances. get() resolves
 * the port and passes it to the constructor, and the static methods let callers skip the provider.
 */
package com.fenmetro.dust.data.manager;

import com.fenmetro.dust.utils.SharedPreferencesPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationSoundManager_Factory implements Factory<NotificationSoundManager> {
  private final Provider<SharedPreferencesPort> sharedPreferencesProvider;

  public NotificationSoundManager_Factory(
      Provider<SharedPreferencesPort> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public NotificationSoundManager get() {
    // Each call constructs a fresh NotificationSoundManager, so a caller that needs one shared
    // object must keep the result itself.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static NotificationSoundManager_Factory create(
      Provider<SharedPreferencesPort> sharedPreferencesProvider) {
    return new NotificationSoundManager_Factory(sharedPreferencesProvider);
  }

  public static NotificationSoundManager newInstance(SharedPreferencesPort sharedPreferences) {
    return new NotificationSoundManager(sharedPreferences);
  }
}
