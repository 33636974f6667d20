/*
 * Adds ChatsFragment to the class-keyed injector map by binding a subcomponent factory whose
 * subcomponents each inject one fragment with bindings from the enclosing graph.
 */
package dust.app.dagger;

import com.fenmetro.dust.dustapp.fragments.main.ChatsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuildersModule_BindChatsFragment$dust_app_prodRelease.ChatsFragmentSubcomponent.class)
public abstract class BuildersModule_BindChatsFragment$dust_app_prodRelease {
  private BuildersModule_BindChatsFragment$dust_app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(ChatsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChatsFragmentSubcomponent.Factory builder);

  /**
   * This entry is separate from ChatFragment's, because each class key needs its own module and
   * subcomponent.
   */
  @Subcomponent
  public interface ChatsFragmentSubcomponent extends AndroidInjector<ChatsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChatsFragment> {}
  }
}
