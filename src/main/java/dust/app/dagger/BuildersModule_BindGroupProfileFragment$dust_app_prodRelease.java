/*
 * Makes GroupProfileFragment injectable through dagger.android by binding its subcomponent factory
 * into the injector map under the fragment's class. Injection then creates that subcomponent and
 * fills the fragment.
 */
package dust.app.dagger;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import dust.app.ui.fragments.GroupProfileFragment;

@Module(subcomponents = BuildersModule_BindGroupProfileFragment$dust_app_prodRelease.GroupProfileFragmentSubcomponent.class)
public abstract class BuildersModule_BindGroupProfileFragment$dust_app_prodRelease {
  private BuildersModule_BindGroupProfileFragment$dust_app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(GroupProfileFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GroupProfileFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent declares no scope, so only unscoped or parent-scoped bindings are available
   * to the fragment.
   */
  @Subcomponent
  public interface GroupProfileFragmentSubcomponent extends AndroidInjector<GroupProfileFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GroupProfileFragment> {}
  }
}
