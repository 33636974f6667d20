/*
 * Creates ContactStore objects, which take no dependencies; the factory holds no state, so
 * create() returns one shared factory while get() builds a new store per call.
 */
package com.fenmetro.dust.dustcore.datastore;

import dagger.internal.Factory;

public final class ContactStore_Factory implements Factory<ContactStore> {
  @Override
  public ContactStore get() {
    return newInstance();
  }

  public static ContactStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactStore newInstance() {
    return new ContactStore();
  }

  /**
   * Holder idiom: the JVM initializes INSTANCE lazily and thread-safely on first use.
   */
  private static final class InstanceHolder {
    private static final ContactStore_Factory INSTANCE = new ContactStore_Factory();
  }
}
