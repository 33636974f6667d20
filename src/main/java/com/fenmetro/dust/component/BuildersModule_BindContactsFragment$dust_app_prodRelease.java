/*
 * Hooks ContactsFragment into dagger.android injection. The module declares a subcomponent for the
 * fragment and binds that subcomponent's Factory into the multibound map keyed by
 * ContactsFragment.class, which the framework queries per fragment instance.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.main.ContactsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindContactsFragment$dust_app_prodRelease.ContactsFragmentSubcomponent.class)
public abstract class BuildersModule_BindContactsFragment$dust_app_prodRelease {

    private BuildersModule_BindContactsFragment$dust_app_prodRelease() {}

    @Subcomponent
    public interface ContactsFragmentSubcomponent extends AndroidInjector<ContactsFragment> {

        /**
         * Annotated Subcomponent.Factory, so Dagger generates the implementation that the Binds
         * method below receives.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ContactsFragment> {

        }
    }

    @Binds
    @IntoMap
    @ClassKey(ContactsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactsFragmentSubcomponent.Factory factory);
}
