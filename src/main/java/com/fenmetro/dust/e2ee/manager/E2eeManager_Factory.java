/*
 * Builds E2eeManager objects from four dependencies: the key bundle API port, the key bundle
 * storage, the remote config port and the shared preference helper. get fetches one value from
 * each provider in that order and passes them to newInstance, which calls the constructor. create
 * wraps the factory constructor. The four final provider fields are the only state.
 */
package com.fenmetro.dust.e2ee.manager;

import com.fenmetro.dust.data.adapter.RemoteConfigPort;
import com.fenmetro.dust.e2ee.KeyBundleStorage;
import com.fenmetro.dust.network.KeyBundleApiPort;
import com.fenmetro.dust.utils.SharedPreferenceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class E2eeManager_Factory implements Factory<E2eeManager> {
  private final Provider<KeyBundleApiPort> keyBundleApiProvider;

  /**
   * Whatever object this provider returns becomes the manager's storage. Each get asks the
   * provider again, so a provider that builds a fresh object gives each manager its own storage.
   */
  private final Provider<KeyBundleStorage> keyBundleStorageProvider;

  private final Provider<RemoteConfigPort> remoteConfigPortProvider;

  private final Provider<SharedPreferenceHelper> sharedPrefsProvider;

  public E2eeManager_Factory(Provider<KeyBundleApiPort> keyBundleApiProvider,
      Provider<KeyBundleStorage> keyBundleStorageProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<SharedPreferenceHelper> sharedPrefsProvider) {
    this.keyBundleApiProvider = keyBundleApiProvider;
    this.keyBundleStorageProvider = keyBundleStorageProvider;
    this.remoteConfigPortProvider = remoteConfigPortProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public E2eeManager get() {
    // All four providers are queried, left to right, before the constructor runs. If any of them
    // throws, no E2eeManager is created.
    return newInstance(keyBundleApiProvider.get(), keyBundleStorageProvider.get(), remoteConfigPortProvider.get(), sharedPrefsProvider.get());
  }

  public static E2eeManager_Factory create(Provider<KeyBundleApiPort> keyBundleApiProvider,
      Provider<KeyBundleStorage> keyBundleStorageProvider,
      Provider<RemoteConfigPort> remoteConfigPortProvider,
      Provider<SharedPreferenceHelper> sharedPrefsProvider) {
    return new E2eeManager_Factory(keyBundleApiProvider, keyBundleStorageProvider, remoteConfigPortProvider, sharedPrefsProvider);
  }

  public static E2eeManager newInstance(KeyBundleApiPort keyBundleApi,
      KeyBundleStorage keyBundleStorage, RemoteConfigPort remoteConfigPort,
      SharedPreferenceHelper sharedPrefs) {
    // Can be called without providers, for example with dependencies built by hand. No checks are
    // made before the constructor call.
    return new E2eeManager(keyBundleApi, keyBundleStorage, remoteConfigPort, sharedPrefs);
  }
}
