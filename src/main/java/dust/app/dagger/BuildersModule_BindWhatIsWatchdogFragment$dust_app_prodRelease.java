/*
 * Registers the injector factory for WhatIsWatchdogFragment in a map keyed by its class, so a
 * dispatching injector can find it and create the nested subcomponent whose only job is injecting
 * that fragment.
 */
package dust.app.dagger;

import com.fenmetro.dust.dustapp.fragments.watchdog.WhatIsWatchdogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = BuildersModule_BindWhatIsWatchdogFragment$dust_app_prodRelease.WhatIsWatchdogFragmentSubcomponent.class
)
public abstract class BuildersModule_BindWhatIsWatchdogFragment$dust_app_prodRelease {
  private BuildersModule_BindWhatIsWatchdogFragment$dust_app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(WhatIsWatchdogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WhatIsWatchdogFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface WhatIsWatchdogFragmentSubcomponent extends AndroidInjector<WhatIsWatchdogFragment> {
    /**
     * Dagger implements this factory; each create call yields a new subcomponent tied to the one
     * fragment instance passed in.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WhatIsWatchdogFragment> {}
  }
}
