/*
 * Makes ContactsPermissionFragment injectable through dagger.android. A dedicated subcomponent
 * performs the injection, and its Factory is added to the class-keyed map so a lookup by
 * ContactsPermissionFragment.class returns a factory for a new injector.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.main.ContactsPermissionFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease.ContactsPermissionFragmentSubcomponent.class)
public abstract class BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease {

    private BuildersModule_BindContactsPermissionFragment$dust_app_prodRelease() {}

    @Subcomponent
    public interface ContactsPermissionFragmentSubcomponent extends AndroidInjector<ContactsPermissionFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ContactsPermissionFragment> {

        }
    }

    /**
     * The ClassKey must name the exact fragment class; a subclass instance would look up its own
     * class and miss this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(ContactsPermissionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactsPermissionFragmentSubcomponent.Factory factory);
}
