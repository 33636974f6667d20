/*
 * Makes ComposeBlastFragment injectable via dagger.android by mapping its class to the
 * subcomponent factory bound here. Each injection call creates a subcomponent that fills the
 * fragment's @Inject members.
 */
package dust.app.dagger;

import com.fenmetro.dust.dustapp.fragments.main.ComposeBlastFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuildersModule_BindComposeBlastFragment$dust_app_prodRelease.ComposeBlastFragmentSubcomponent.class)
public abstract class BuildersModule_BindComposeBlastFragment$dust_app_prodRelease {
  private BuildersModule_BindComposeBlastFragment$dust_app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(ComposeBlastFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ComposeBlastFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent has no modules or scope of its own, so any scoped objects it hands out come
   * from the parent component.
   */
  @Subcomponent
  public interface ComposeBlastFragmentSubcomponent extends AndroidInjector<ComposeBlastFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ComposeBlastFragment> {}
  }
}
