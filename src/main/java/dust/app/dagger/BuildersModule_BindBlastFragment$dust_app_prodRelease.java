/*
 * Lets dagger.android inject BlastFragment: the factory bound under its class key creates a
 * subcomponent per injection call, which fills the fragment's @Inject members from the enclosing
 * graph.
 */
package dust.app.dagger;

import com.fenmetro.dust.dustapp.fragments.main.BlastFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuildersModule_BindBlastFragment$dust_app_prodRelease.BlastFragmentSubcomponent.class)
public abstract class BuildersModule_BindBlastFragment$dust_app_prodRelease {
  private BuildersModule_BindBlastFragment$dust_app_prodRelease() {}

  /**
   * Map keys must be unique, so a second factory bound for BlastFragment anywhere in the graph
   * fails at build time.
   */
  @Binds
  @IntoMap
  @ClassKey(BlastFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BlastFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BlastFragmentSubcomponent extends AndroidInjector<BlastFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BlastFragment> {}
  }
}
