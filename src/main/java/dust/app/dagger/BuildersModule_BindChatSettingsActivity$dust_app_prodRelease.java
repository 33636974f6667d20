/*
 * Registers ChatSettingsActivity for dagger.android member injection: the activity's class key
 * maps to the factory bound below, and the subcomponent it creates injects the activity's @Inject
 * members from the parent graph.
 */
package dust.app.dagger;

import com.fenmetro.dust.dustapp.activities.chatsettings.ChatSettingsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuildersModule_BindChatSettingsActivity$dust_app_prodRelease.ChatSettingsActivitySubcomponent.class)
public abstract class BuildersModule_BindChatSettingsActivity$dust_app_prodRelease {
  private BuildersModule_BindChatSettingsActivity$dust_app_prodRelease() {}

  /**
   * This entry is used only when injection is requested for a ChatSettingsActivity; the map entry
   * by itself injects nothing.
   */
  @Binds
  @IntoMap
  @ClassKey(ChatSettingsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChatSettingsActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface ChatSettingsActivitySubcomponent extends AndroidInjector<ChatSettingsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChatSettingsActivity> {}
  }
}
