/*
 * Makes CameraFragment injectable through dagger.android: the injector map sends its class to the
 * factory below, and that factory's subcomponent injects the fragment from the parent graph's
 * bindings.
 */
package dust.app.dagger;

import com.fenmetro.dust.dustapp.fragments.camera.CameraFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuildersModule_BindCameraFragment$dust_app_prodRelease.CameraFragmentSubcomponent.class)
public abstract class BuildersModule_BindCameraFragment$dust_app_prodRelease {
  /**
   * The private constructor means the module holds only binding declarations and is never
   * instantiated.
   */
  private BuildersModule_BindCameraFragment$dust_app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(CameraFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CameraFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CameraFragmentSubcomponent extends AndroidInjector<CameraFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CameraFragment> {}
  }
}
