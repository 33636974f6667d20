/*
 * Creates NavigationRepository objects, which need no dependencies, so one shared factory serves
 * every request while each get() still returns a new repository.
 */
package com.fenmetro.dust.data.repository;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NavigationRepository_Factory implements Factory<NavigationRepository> {
  @Override
  public NavigationRepository get() {
    return newInstance();
  }

  public static NavigationRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationRepository newInstance() {
    return new NavigationRepository();
  }

  // The holder idiom relies on the JVM initializing this class once, on first access from
  // create(), so INSTANCE is built lazily and create() always returns the same factory.
  private static final class InstanceHolder {
    private static final NavigationRepository_Factory INSTANCE = new NavigationRepository_Factory();
  }
}
