/*
 * Declares a Dagger subcomponent that injects DeleteAccountFragment and maps
 * DeleteAccountFragment.class to its Factory. dagger.android reads that map entry to obtain an
 * injector for each fragment instance.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.profile.DeleteAccountFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease.DeleteAccountFragmentSubcomponent.class)
public abstract class BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease {

    private BuildersModule_BindDeleteAccountFragment$dust_app_prodRelease() {}

    @Subcomponent
    public interface DeleteAccountFragmentSubcomponent extends AndroidInjector<DeleteAccountFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeleteAccountFragment> {

        }
    }

    /**
     * One entry per fragment class: a duplicate ClassKey in the same map would fail the Dagger
     * build.
     */
    @Binds
    @IntoMap
    @ClassKey(DeleteAccountFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeleteAccountFragmentSubcomponent.Factory factory);
}
