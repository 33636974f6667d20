/*
 * Registers BottomNavFragment for dagger.android injection by binding a subcomponent factory into
 * the class-keyed injector map. Injecting the fragment then creates that subcomponent and fills
 * its @Inject members.
 */
package dust.app.dagger;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import dust.ui.navigation.BottomNavFragment;

@Module(subcomponents = BuildersModule_BindBottomNavFragment$dust_app_prodRelease.BottomNavFragmentSubcomponent.class)
public abstract class BuildersModule_BindBottomNavFragment$dust_app_prodRelease {
  private BuildersModule_BindBottomNavFragment$dust_app_prodRelease() {}

  /**
   * Lookup uses the instance's exact class, so a subclass of BottomNavFragment would find no entry
   * here.
   */
  @Binds
  @IntoMap
  @ClassKey(BottomNavFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BottomNavFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BottomNavFragmentSubcomponent extends AndroidInjector<BottomNavFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BottomNavFragment> {}
  }
}
