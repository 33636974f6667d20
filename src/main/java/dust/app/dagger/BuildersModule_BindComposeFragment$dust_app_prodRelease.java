/*
 * Registers ComposeFragment for dagger.android injection: its class keys the factory bound below,
 * and that factory's subcomponent injects the fragment using only parent-graph bindings.
 */
package dust.app.dagger;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import dust.app.ui.fragments.ComposeFragment;

@Module(subcomponents = BuildersModule_BindComposeFragment$dust_app_prodRelease.ComposeFragmentSubcomponent.class)
public abstract class BuildersModule_BindComposeFragment$dust_app_prodRelease {
  private BuildersModule_BindComposeFragment$dust_app_prodRelease() {}

  /**
   * Binding the concrete Factory type lets the map hold it as AndroidInjector.Factory<?>, so no
   * cast is needed at lookup.
   */
  @Binds
  @IntoMap
  @ClassKey(ComposeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ComposeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ComposeFragmentSubcomponent extends AndroidInjector<ComposeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ComposeFragment> {}
  }
}
