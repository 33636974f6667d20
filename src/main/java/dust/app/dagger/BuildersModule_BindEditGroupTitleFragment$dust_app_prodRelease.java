/*
 * Registers EditGroupTitleFragment in the class-keyed injector map used by dagger.android. The
 * bound factory builds a subcomponent for each injection, and that subcomponent fills the
 * fragment's @Inject members.
 */
package dust.app.dagger;

import com.fenmetro.dust.dustapp.fragments.chatsettings.EditGroupTitleFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease.EditGroupTitleFragmentSubcomponent.class)
public abstract class BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease {
  private BuildersModule_BindEditGroupTitleFragment$dust_app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(EditGroupTitleFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EditGroupTitleFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent adds no modules, so all its bindings come from the parent; a binding missing
   * there fails at build time, not when the fragment is injected.
   */
  @Subcomponent
  public interface EditGroupTitleFragmentSubcomponent extends AndroidInjector<EditGroupTitleFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EditGroupTitleFragment> {}
  }
}
