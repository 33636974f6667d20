/*
 * Lets dagger.android inject DeleteAccountFragment: its class maps to the subcomponent factory
 * bound here, and each created subcomponent injects one fragment instance from the enclosing
 * graph.
 */
package dust.app.dagger;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import dust.app.ui.fragments.DeleteAccountFragment;

@Module(subcomponents = BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease.DeleteAccountFragmentSubcomponent.class)
public abstract class BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease {
  private BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease() {}

  /**
   * The key is the exact class, so a subclass of DeleteAccountFragment would not match this entry
   * and would need its own.
   */
  @Binds
  @IntoMap
  @ClassKey(DeleteAccountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DeleteAccountFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DeleteAccountFragmentSubcomponent extends AndroidInjector<DeleteAccountFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DeleteAccountFragment> {}
  }
}
