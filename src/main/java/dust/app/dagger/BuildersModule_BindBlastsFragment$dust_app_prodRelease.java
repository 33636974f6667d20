/*
 * Hooks BlastsFragment into dagger.android injection: its class key selects the factory bound
 * below, which builds a subcomponent to inject that fragment's fields and methods.
 */
package dust.app.dagger;

import com.fenmetro.dust.dustapp.fragments.main.BlastsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuildersModule_BindBlastsFragment$dust_app_prodRelease.BlastsFragmentSubcomponent.class)
public abstract class BuildersModule_BindBlastsFragment$dust_app_prodRelease {
  private BuildersModule_BindBlastsFragment$dust_app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(BlastsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BlastsFragmentSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector gives the subcomponent its single inject method for BlastsFragment,
   * and a new one is made for each injection.
   */
  @Subcomponent
  public interface BlastsFragmentSubcomponent extends AndroidInjector<BlastsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BlastsFragment> {}
  }
}
