/*
 * Assigns the dustApi and preferencesPort fields of a SettingsStore that already exists.
 * injectMembers pulls one value from each stored provider. The two static setters let other code,
 * such as SettingsStore_Factory, inject values it has already resolved without creating an
 * injector.
 */
package dust.domain;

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

  public static MembersInjector<SettingsStore> create(
      Provider<DustApiPort> dustApiProvider,
      Provider<SharedPreferencesPort> preferencesPortProvider) {
    return new SettingsStore_MembersInjector(dustApiProvider, preferencesPortProvider);
  }

  @Override
  public void injectMembers(SettingsStore instance) {
    // The Dust API goes in before the preferences port. Each provider is asked once per call, so
    // injecting the same store again replaces both fields.
    injectDustApi(instance, dustApiProvider.get());
    injectPreferencesPort(instance, preferencesPortProvider.get());
  }

  public static void injectDustApi(SettingsStore instance, DustApiPort dustApi) {
    // Writes the field directly with no null check, so the field must be visible from this
    // package.
    instance.dustApi = dustApi;
  }

  public static void injectPreferencesPort(
      SettingsStore instance, SharedPreferencesPort preferencesPort) {
    instance.preferencesPort = preferencesPort;
  }
}
