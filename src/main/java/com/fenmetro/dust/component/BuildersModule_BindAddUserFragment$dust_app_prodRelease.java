/*
 * Declares a Dagger module that adds a subcomponent for injecting AddUserFragment. It also binds
 * that subcomponent's Factory into the multibound map keyed by AddUserFragment.class, where
 * dagger.android finds it when the fragment is injected.
 */
package com.fenmetro.dust.component;

import com.fenmetro.dust.ui.chat.AddUserFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_BindAddUserFragment$dust_app_prodRelease.AddUserFragmentSubcomponent.class)
public abstract class BuildersModule_BindAddUserFragment$dust_app_prodRelease {

    private BuildersModule_BindAddUserFragment$dust_app_prodRelease() {}

    @Subcomponent
    public interface AddUserFragmentSubcomponent extends AndroidInjector<AddUserFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AddUserFragment> {

        }
    }

    /**
     * Map keys must be unique: a second binding with ClassKey AddUserFragment in the same map
     * would fail the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(AddUserFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AddUserFragmentSubcomponent.Factory factory);
}
