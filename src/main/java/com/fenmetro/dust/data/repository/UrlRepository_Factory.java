/*
 * Creates UrlRepository objects with no dependencies. A single lazily created factory is shared
 * across callers, and each get() constructs a new repository.
 */
package com.fenmetro.dust.data.repository;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UrlRepository_Factory implements Factory<UrlRepository> {
  @Override
  public UrlRepository get() {
    return newInstance();
  }

  public static UrlRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UrlRepository newInstance() {
    return new UrlRepository();
  }

  // Initialized by the JVM on first use, so INSTANCE is created once and then shared.
  private static final class InstanceHolder {
    private static final UrlRepository_Factory INSTANCE = new UrlRepository_Factory();
  }
}
