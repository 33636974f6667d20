/*
 * Supplies RemoteConfigAdapter objects, which need no dependencies, through the adapter's
 * no-argument constructor.
 */
package dust.app;

import dagger.internal.Factory;

public final class RemoteConfigAdapter_Factory implements Factory<RemoteConfigAdapter> {
  @Override
  public RemoteConfigAdapter get() {
    return newInstance();
  }

  /**
   * The factory itself is shared through the lazily loaded holder class, but get still builds a
   * new adapter every time.
   */
  public static RemoteConfigAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RemoteConfigAdapter newInstance() {
    return new RemoteConfigAdapter();
  }

  private static final class InstanceHolder {
    private static final RemoteConfigAdapter_Factory INSTANCE = new RemoteConfigAdapter_Factory();
  }
}
