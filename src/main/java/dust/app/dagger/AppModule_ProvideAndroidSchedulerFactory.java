/*
 * Factory for the named main-thread scheduler: get delegates to AppModule.provideAndroidScheduler,
 * and Dagger's not-null check rejects a null result.
 */
package dust.app.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class AppModule_ProvideAndroidSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideAndroidScheduler();
  }

  public static AppModule_ProvideAndroidSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideAndroidScheduler() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideAndroidScheduler());
  }

  /**
   * The holder defers creating the single shared factory until create is first called, relying on
   * JVM class initialisation to build it once even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideAndroidSchedulerFactory INSTANCE =
        new AppModule_ProvideAndroidSchedulerFactory();
  }
}
