/*
 * Wires ChatFragment into dagger.android: a subcomponent factory is bound into the injector map
 * under the fragment's class, and each injection builds one subcomponent for that fragment
 * instance.
 */
package dust.app.dagger;

import com.fenmetro.dust.dustapp.activities.conversations.ChatFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuildersModule_BindChatFragment$dust_app_prodRelease.ChatFragmentSubcomponent.class)
public abstract class BuildersModule_BindChatFragment$dust_app_prodRelease {
  private BuildersModule_BindChatFragment$dust_app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(ChatFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChatFragmentSubcomponent.Factory builder);

  /**
   * With no modules, this subcomponent can only hand out bindings that are already in the parent
   * component.
   */
  @Subcomponent
  public interface ChatFragmentSubcomponent extends AndroidInjector<ChatFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChatFragment> {}
  }
}
