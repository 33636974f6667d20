/*
 * Returns a new OnboardingCoordinator on every get() call. The coordinator takes no dependencies,
 * so the factory keeps no providers and one shared factory object serves all callers.
 */
package com.fenmetro.dust.dustcore.coordinators;

import dagger.internal.Factory;

public final class OnboardingCoordinator_Factory implements Factory<OnboardingCoordinator> {
  @Override
  public OnboardingCoordinator get() {
    return newInstance();
  }

  public static OnboardingCoordinator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OnboardingCoordinator newInstance() {
    return new OnboardingCoordinator();
  }

  /**
   * The JVM initializes this holder on first use of create, so the shared factory is built lazily
   * and at most once.
   */
  private static final class InstanceHolder {
    private static final OnboardingCoordinator_Factory INSTANCE = new OnboardingCoordinator_Factory();
  }
}
