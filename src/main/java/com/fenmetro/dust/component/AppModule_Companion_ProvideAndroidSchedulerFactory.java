/*
 * Supplies a Scheduler from AppModule.Companion through a single stateless factory instance that
 * create() always returns.
 */
package com.fenmetro.dust.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class AppModule_Companion_ProvideAndroidSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    // No caching here: each get() calls the module method again, so any reuse of one Scheduler
    // depends on that method.
    return provideAndroidScheduler();
  }

  public static AppModule_Companion_ProvideAndroidSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideAndroidScheduler() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideAndroidScheduler());
  }

  /**
   * The holder builds INSTANCE on first access to create(), using JVM class initialization so only
   * one factory object exists.
   */
  private static final class InstanceHolder {
    private static final AppModule_Companion_ProvideAndroidSchedulerFactory INSTANCE = new AppModule_Companion_ProvideAndroidSchedulerFactory();
  }
}
