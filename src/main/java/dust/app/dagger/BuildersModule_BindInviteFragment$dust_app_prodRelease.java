/*
 * Wires InviteFragment into dagger.android: the factory bound under its class key creates a
 * subcomponent that injects the fragment's @Inject members from the parent graph.
 */
package dust.app.dagger;

import com.fenmetro.dust.dustapp.fragments.main.InviteFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuildersModule_BindInviteFragment$dust_app_prodRelease.InviteFragmentSubcomponent.class)
public abstract class BuildersModule_BindInviteFragment$dust_app_prodRelease {
  private BuildersModule_BindInviteFragment$dust_app_prodRelease() {}

  /**
   * Duplicate keys are rejected when the graph is built, so InviteFragment can have only this one
   * entry.
   */
  @Binds
  @IntoMap
  @ClassKey(InviteFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InviteFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface InviteFragmentSubcomponent extends AndroidInjector<InviteFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InviteFragment> {}
  }
}
