/*
 * Adds NotificationSoundFragment to the class-keyed map of injector factories; when the fragment
 * asks to be injected, the dispatcher finds this entry by the fragment's runtime class, creates
 * the nested subcomponent and injects the fragment through it.
 */
package dust.app.dagger;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import dust.app.ui.fragments.NotificationSoundFragment;

/**
 * Binds NotificationSoundFragment.
 */
@Module(
    subcomponents = BuildersModule_NotificationSoundFragment$dust_app_prodRelease.NotificationSoundFragmentSubcomponent.class
)
public abstract class BuildersModule_NotificationSoundFragment$dust_app_prodRelease {
  /**
   * Private constructor on an abstract class means no instance is ever made; only the annotated
   * declarations are read.
   */
  private BuildersModule_NotificationSoundFragment$dust_app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(NotificationSoundFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NotificationSoundFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface NotificationSoundFragmentSubcomponent extends AndroidInjector<NotificationSoundFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NotificationSoundFragment> {}
  }
}
