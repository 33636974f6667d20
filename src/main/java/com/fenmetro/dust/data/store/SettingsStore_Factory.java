/*
 * Builds a SettingsStore with field injection rather than constructor arguments. newInstance calls
 * the no-argument constructor, then get() writes the API port and the preferences port through the
 * static setters of SettingsStore_MembersInjector. get() hands out the instance only after both
 * writes have run.
 */
package com.fenmetro.dust.data.store;

import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.utils.SharedPreferencesPort;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsStore_Factory implements Factory<SettingsStore> {
  private final Provider<DustApiPort> dustApiProvider;

  private final Provider<SharedPreferencesPort> preferencesPortProvider;

  public SettingsStore_Factory(Provider<DustApiPort> dustApiProvider,
      Provider<SharedPreferencesPort> preferencesPortProvider) {
    this.dustApiProvider = dustApiProvider;
    this.preferencesPortProvider = preferencesPortProvider;
  }

  @Override
  public SettingsStore get() {
    // The object must exist before the injector can write into it, so construction always comes
    // first and the two field writes follow.
    SettingsStore instance = newInstance();
    SettingsStore_MembersInjector.injectDustApi(instance, dustApiProvider.get());
    SettingsStore_MembersInjector.injectPreferencesPort(instance, preferencesPortProvider.get());
    return instance;
  }

  public static SettingsStore_Factory create(Provider<DustApiPort> dustApiProvider,
      Provider<SharedPreferencesPort> preferencesPortProvider) {
    return new SettingsStore_Factory(dustApiProvider, preferencesPortProvider);
  }

  /**
   * Returns an object whose two dependencies this class has not set; a caller using it directly
   * must run the members injector itself.
   */
  public static SettingsStore newInstance() {
    return new SettingsStore();
  }
}
