/*
 * Registers LauncherActivity for dagger.android injection: the activity's class maps to the
 * subcomponent factory bound below, and the subcomponent it creates injects the activity from the
 * parent component's bindings.
 */
package dust.app.dagger;

import com.fenmetro.dust.dustapp.activities.launcher.LauncherActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuildersModule_BindLauncherActivity$dust_app_prodRelease.LauncherActivitySubcomponent.class)
public abstract class BuildersModule_BindLauncherActivity$dust_app_prodRelease {
  private BuildersModule_BindLauncherActivity$dust_app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(LauncherActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LauncherActivitySubcomponent.Factory builder);

  /**
   * Extending AndroidInjector gives the subcomponent one inject method for LauncherActivity. No
   * modules are added, so every dependency must come from the parent.
   */
  @Subcomponent
  public interface LauncherActivitySubcomponent extends AndroidInjector<LauncherActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LauncherActivity> {}
  }
}
