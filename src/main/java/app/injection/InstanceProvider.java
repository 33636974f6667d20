/*
 * Factory that returns the same object it was built with on every get(). Because of() rejects
 * null, instances made through it never return null.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstanceProvider implements Factory {
  private static final InstanceProvider NULL_PROVIDER = new InstanceProvider(null);
  private final Object instance;

  private InstanceProvider(Object instance) {
    this.instance = instance;
  }

  public static Factory of(Object instance) {
    return new InstanceProvider(Preconditions.checkNotNull(instance, "instance cannot be null"));
  }

  @Override
  public Object get() {
    return instance;
  }
}
