/*
 * Wires ThemesFragment into dispatching injection by binding its subcomponent factory into the map
 * under ThemesFragment.class, so lookups by that class create a subcomponent that injects the
 * fragment.
 */
package dust.app.dagger;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import dust.app.ui.fragments.ThemesFragment;

@Module(
    subcomponents = BuildersModule_ThemesFragment$dust_app_prodRelease.ThemesFragmentSubcomponent.class
)
public abstract class BuildersModule_ThemesFragment$dust_app_prodRelease {
  private BuildersModule_ThemesFragment$dust_app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(ThemesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ThemesFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ThemesFragmentSubcomponent extends AndroidInjector<ThemesFragment> {
    /**
     * The factory takes the fragment as its seed, so the subcomponent injects exactly that
     * instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ThemesFragment> {}
  }
}
