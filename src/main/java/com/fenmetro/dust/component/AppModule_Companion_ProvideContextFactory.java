/*
 * Turns the DustAndroidApp application object into the Context binding by passing it to
 * AppModule.Companion.provideContext on each get().
 */
package com.fenmetro.dust.component;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Companion_ProvideContextFactory implements Factory<Context> {
  /**
   * Resolved lazily, on each get(), rather than at construction, so the application need not exist
   * when the factory is built.
   */
  private final Provider<DustAndroidApp> applicationProvider;

  public AppModule_Companion_ProvideContextFactory(
      Provider<DustAndroidApp> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(applicationProvider.get());
  }

  public static AppModule_Companion_ProvideContextFactory create(
      Provider<DustAndroidApp> applicationProvider) {
    return new AppModule_Companion_ProvideContextFactory(applicationProvider);
  }

  public static Context provideContext(DustAndroidApp application) {
    // Throws if provideContext returns null, so dependents never receive a null Context.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideContext(application));
  }
}
