/*
 * Fills the dustApi and preferencesPort fields of a SettingsStore that already exists. It works
 * per instance through injectMembers, or field by field through the static helpers that
 * SettingsStore_Factory calls. Because the fields are assigned directly, they must stay reachable
 * from this package under these exact names.
 */
package com.fenmetro.dust.data.store;

import com.fenmetro.dust.network.DustApiPort;
import com.fenmetro.dust.utils.SharedPreferencesPort;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsStore_MembersInjector implements MembersInjector<SettingsStore> {
  private final Provider<DustApiPort> dustApiProvider;

  private final Provider<SharedPreferencesPort> preferencesPortProvider;

  public SettingsStore_MembersInjector(Provider<DustApiPort> dustApiProvider,
      Provider<SharedPreferencesPort> preferencesPortProvider) {
    this.dustApiProvider = dustApiProvider;
    this.preferencesPortProvider = preferencesPortProvider;
  }

  public static MembersInjector<SettingsStore> create(Provider<DustApiPort> dustApiProvider,
      Provider<SharedPreferencesPort> preferencesPortProvider) {
    return new SettingsStore_MembersInjector(dustApiProvider, preferencesPortProvider);
  }

  @Override
  public void injectMembers(SettingsStore instance) {
    injectDustApi(instance, dustApiProvider.get());
    injectPreferencesPort(instance, preferencesPortProvider.get());
  }

  /**
   * A plain field write with no null check, so passing null leaves the field null.
   */
  public static void injectDustApi(SettingsStore instance, DustApiPort dustApi) {
    instance.dustApi = dustApi;
  }

  public static void injectPreferencesPort(SettingsStore instance,
      SharedPreferencesPort preferencesPort) {
    instance.preferencesPort = preferencesPort;
  }
}
