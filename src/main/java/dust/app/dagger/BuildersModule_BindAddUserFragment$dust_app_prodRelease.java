/*
 * Registers AddUserFragment for dagger.android injection: the factory bound below goes into the
 * injector map under the fragment's class, and each injection builds a subcomponent that fills the
 * fragment's @Inject members.
 */
package dust.app.dagger;

import com.fenmetro.dust.dustapp.fragments.AddUserFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuildersModule_BindAddUserFragment$dust_app_prodRelease.AddUserFragmentSubcomponent.class)
public abstract class BuildersModule_BindAddUserFragment$dust_app_prodRelease {
  private BuildersModule_BindAddUserFragment$dust_app_prodRelease() {}

  /**
   * The key is the exact class, so a subclass of AddUserFragment would need its own entry.
   */
  @Binds
  @IntoMap
  @ClassKey(AddUserFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddUserFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AddUserFragmentSubcomponent extends AndroidInjector<AddUserFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddUserFragment> {}
  }
}
