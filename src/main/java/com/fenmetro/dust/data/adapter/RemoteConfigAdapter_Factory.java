/*
 * Supplies RemoteConfigAdapter objects that need no dependencies. Every get() call constructs a
 * new adapter. The factory itself has no state, so create() always hands out one shared factory
 * instance.
 */
package com.fenmetro.dust.data.adapter;

import dagger.internal.Factory;

public final class RemoteConfigAdapter_Factory implements Factory<RemoteConfigAdapter> {
  @Override
  public RemoteConfigAdapter get() {
    return newInstance();
  }

  public static RemoteConfigAdapter_Factory create() {
    // Uses a holder class so the shared factory is built only on the first create() call. The
    // JVM's class initialisation makes that one-time construction thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static RemoteConfigAdapter newInstance() {
    return new RemoteConfigAdapter();
  }

  private static final class InstanceHolder {
    private static final RemoteConfigAdapter_Factory INSTANCE = new RemoteConfigAdapter_Factory();
  }
}
