/*
 * Builds KeyBundleStorage objects from an Android Context supplied by a provider, fetching the
 * context again on every get.
 */
package com.fenmetro.dust.e2ee;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyBundleStorage_Factory implements Factory<KeyBundleStorage> {
  private final Provider<Context> contextProvider;

  public KeyBundleStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyBundleStorage get() {
    // Returns a new KeyBundleStorage on every call, even if the provider hands back the same
    // Context.
    return newInstance(contextProvider.get());
  }

  public static KeyBundleStorage_Factory create(Provider<Context> contextProvider) {
    return new KeyBundleStorage_Factory(contextProvider);
  }

  public static KeyBundleStorage newInstance(Context context) {
    return new KeyBundleStorage(context);
  }
}
