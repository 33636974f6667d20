/*
 * Adds AppRatingFragment to dagger.android's injector map: the @Binds entry maps the fragment's
 * class to a subcomponent factory, and each created subcomponent injects one fragment instance.
 */
package dust.app.dagger;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import dust.app.ui.fragments.AppRatingFragment;

@Module(subcomponents = BuildersModule_BindAppRatingFragment$dust_app_prodRelease.AppRatingFragmentSubcomponent.class)
public abstract class BuildersModule_BindAppRatingFragment$dust_app_prodRelease {
  private BuildersModule_BindAppRatingFragment$dust_app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(AppRatingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AppRatingFragmentSubcomponent.Factory builder);

  /**
   * No modules are listed, so everything the fragment injects must already be bound in the parent
   * graph.
   */
  @Subcomponent
  public interface AppRatingFragmentSubcomponent extends AndroidInjector<AppRatingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AppRatingFragment> {}
  }
}
