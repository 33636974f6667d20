/*
 * Builds a SettingsStore with its no-argument constructor, then fills its dustApi and
 * preferencesPort fields through SettingsStore_MembersInjector. Both providers are asked on every
 * get(), so each call yields a separate, fully injected store.
 */
package dust.domain;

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
    // newInstance() alone does not assign the two injected fields. The store is only complete
    // after both injection calls below have run.
    SettingsStore instance = newInstance();
    SettingsStore_MembersInjector.injectDustApi(instance, dustApiProvider.get());
    SettingsStore_MembersInjector.injectPreferencesPort(instance, preferencesPortProvider.get());
    return instance;
  }

  public static SettingsStore_Factory create(Provider<DustApiPort> dustApiProvider,
      Provider<SharedPreferencesPort> preferencesPortProvider) {
    return new SettingsStore_Factory(dustApiProvider, preferencesPortProvider);
  }

  public static SettingsStore newInstance() {
    return new SettingsStore();
  }
}
