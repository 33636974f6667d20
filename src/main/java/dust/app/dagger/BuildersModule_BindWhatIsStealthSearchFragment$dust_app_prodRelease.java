/*
 * Tells Dagger how to inject a WhatIsStealthSearchFragment: the nested subcomponent's factory goes
 * into a multibound map keyed by the fragment class, and a dispatching injector later looks up
 * that key to build the subcomponent that fills the fragment's fields.
 */
package dust.app.dagger;

import com.fenmetro.dust.dustapp.fragments.WhatIsStealthSearchFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = BuildersModule_BindWhatIsStealthSearchFragment$dust_app_prodRelease.WhatIsStealthSearchFragmentSubcomponent.class
)
public abstract class BuildersModule_BindWhatIsStealthSearchFragment$dust_app_prodRelease {
  private BuildersModule_BindWhatIsStealthSearchFragment$dust_app_prodRelease() {}

  /**
   * Exposes the subcomponent factory under the map's shared value type; two bindings with the same
   * class key in one map make the graph fail to build.
   */
  @Binds
  @IntoMap
  @ClassKey(WhatIsStealthSearchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WhatIsStealthSearchFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface WhatIsStealthSearchFragmentSubcomponent extends AndroidInjector<WhatIsStealthSearchFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WhatIsStealthSearchFragment> {}
  }
}
