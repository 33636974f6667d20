/*
 * Makes BlockedUsersFragment injectable: the @Binds method adds the nested subcomponent factory to
 * a class-keyed map, and the dispatching injector uses that entry to create a subcomponent per
 * fragment instance and fill its members.
 */
package dust.app.dagger;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import dust.app.ui.fragments.BlockedUsersFragment;

/**
 * Binds BlockedUsersFragment.
 */
@Module(
    subcomponents = BuildersModule_BlockedUsersFragment$dust_app_prodRelease.BlockedUsersFragmentSubcomponent.class
)
public abstract class BuildersModule_BlockedUsersFragment$dust_app_prodRelease {
  private BuildersModule_BlockedUsersFragment$dust_app_prodRelease() {}

  /**
   * The parameter type picks which factory Dagger supplies; the wildcard return type matches the
   * map's value type so every fragment entry can share one map.
   */
  @Binds
  @IntoMap
  @ClassKey(BlockedUsersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BlockedUsersFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BlockedUsersFragmentSubcomponent extends AndroidInjector<BlockedUsersFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BlockedUsersFragment> {}
  }
}
