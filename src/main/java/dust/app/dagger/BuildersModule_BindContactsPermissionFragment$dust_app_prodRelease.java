/*
 * Hooks ContactsPermissionFragment into dagger.android injection: the factory bound under the
 * fragment's class key creates a subcomponent per injection, which fills the fragment's @Inject
 * members from the parent component's bindings.
 */
package dust.app.dagger;

import com.fenmetro.dust.dustapp.fragments.popup.permission.ContactsPermissionFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease.ContactsPermissionFragmentSubcomponent.class)
public abstract class BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease {
  private BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease() {}

  @Binds
  @IntoMap
  @ClassKey(ContactsPermissionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ContactsPermissionFragmentSubcomponent.Factory builder);

  /**
   * Anything this fragment injects must be bound in the parent graph, since this subcomponent
   * lists no modules; a missing binding fails when the graph is built.
   */
  @Subcomponent
  public interface ContactsPermissionFragmentSubcomponent extends AndroidInjector<ContactsPermissionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ContactsPermissionFragment> {}
  }
}
