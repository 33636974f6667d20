/*
 * Same shape as the companion scheduler factory, but it calls AppModule.provideAndroidScheduler
 * directly, and create() hands out one shared factory instance.
 */
package com.fenmetro.dust.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class AppModule_ProvideAndroidSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideAndroidScheduler();
  }

  public static AppModule_ProvideAndroidSchedulerFactory create() {
    // Has no dependencies, so one instance serves every caller instead of a new factory per
    // create().
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideAndroidScheduler() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideAndroidScheduler());
  }

  /**
   * Lazy holder: INSTANCE is built only when create() first reads it.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideAndroidSchedulerFactory INSTANCE = new AppModule_ProvideAndroidSchedulerFactory();
  }
}
